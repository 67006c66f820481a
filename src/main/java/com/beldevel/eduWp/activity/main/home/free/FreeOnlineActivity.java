package com.beldevel.eduWp.activity.main.home.free;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.detail.CourseLiveActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.FreeLiveBean;
import com.beldevel.eduWp.common.ui.widget.LockableNestedScrollView;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

/**
 * 免费直播列表（当前科目），点击进入直播详情。无需 extras。
 */
public class FreeOnlineActivity extends BaseActivity {

    @BindView(R.id.scrollView)
    LockableNestedScrollView scrollView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_data_bottom)
    LinearLayout layout_data_bottom;

    CanRVAdapter<FreeLiveBean.DataBean> adapter;

    public static void activityTo(Activity activity) {
        activity.startActivity(new Intent(activity, FreeOnlineActivity.class));
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_free_online;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.free_online_title);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void setData() {
        setRecyclerView();
        getList();
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setGrid(activity, mRecyclerView, 2, 15f, 15f);
        adapter = new CanRVAdapter<FreeLiveBean.DataBean>(mRecyclerView, R.layout.item_free_online_new) {
            @Override
            protected void setView(CanHolderHelper helper, int i, FreeLiveBean.DataBean item) {
                helper.setText(R.id.item_count, String.format(getTxtString(R.string.subscribe_over_person_number), item.getInit_book_num()));
                GlideUtils.loadImg(activity, item.getCover(), R.mipmap.ic_default_1, R.mipmap.ic_default_1, (ImageView) helper.getView(R.id.item_img));
                helper.setText(R.id.item_title, item.getName());
                helper.setText(R.id.item_teacher, "讲师：" + item.getTeacher_name());
                // 回放显示时长和"已结束"，其余显示开播时间和预约状态
                if (item.getStatus() == 2) {
                    helper.setText(R.id.item_time, StringUtils.gennerTimeMinuteNew(item.getVod_duration()));
                    helper.setText(R.id.btn_free_online, "已结束");
                    helper.setBackgroundRes(R.id.btn_free_online, R.drawable.shape_solid_gray_radius_21);
                } else {
                    helper.setText(R.id.item_time, StringUtils.formatDate(item.getBeg_time() * 1000L));
                    helper.setText(R.id.btn_free_online, getTxtString(item.getIs_book() == 0 ? R.string.ready_subscribe : R.string.online_subscribe_over));
                    helper.setBackgroundRes(R.id.btn_free_online, item.getIs_book() == 0 ? R.drawable.shape_solid_yellow_radius_21 : R.drawable.shape_solid_gray_radius_21);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                FreeLiveBean.DataBean item = adapter.getItem(position);
                CourseLiveActivity.activityTo(activity, item.getLesson_id(), item.getGoods_id(), "", item.getStatus(), item.getChannel_id(), item.getVid());
            }
        });
    }

    public void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(1));
        map.put("size", String.valueOf(100));
        map.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        okHttpHelper.requestPost("https://api-app.example/v1/freelive", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void error() {
            }

            @Override
            public void response(String result) {
                FreeLiveBean bean = MGson.newGson().fromJson(result, FreeLiveBean.class);
                if (bean.getCode() == 0) {
                    adapter.setList(bean.getData());
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
                layout_data_bottom.setVisibility(adapter.getItemCount() >= 6 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
