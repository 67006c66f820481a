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
import com.beldevel.eduWp.activity.main.home.detail.CourseOpenActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.FreeVodBean;
import com.beldevel.eduWp.common.ui.widget.LockableNestedScrollView;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

/**
 * 免费公开课（学习人数最多）列表，点击进入公开课详情。无需 extras。
 */
public class FreeMostOnlineActivity extends BaseActivity {

    @BindView(R.id.scrollView)
    LockableNestedScrollView scrollView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_data_bottom)
    LinearLayout layout_data_bottom;

    CanRVAdapter<FreeVodBean.VodBean> adapter;

    public static void activityTo(Activity activity) {
        activity.startActivity(new Intent(activity, FreeMostOnlineActivity.class));
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_free_most_online;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.free_most_online_title);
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
        RecyclerViewHelp.setGrid(activity, mRecyclerView, 2, 15, 15);
        adapter = new CanRVAdapter<FreeVodBean.VodBean>(mRecyclerView, R.layout.item_free_most_online_item) {
            @Override
            protected void setView(CanHolderHelper helper, int position, FreeVodBean.VodBean item) {
                helper.setText(R.id.item_count, String.format(getTxtString(R.string.study_over_person_number), String.valueOf(item.getInit_book_num())));
                GlideUtils.loadImg(activity, item.getCover(), R.mipmap.ic_default_1, R.mipmap.ic_default_1, (ImageView) helper.getView(R.id.item_img));
                helper.setText(R.id.item_title, item.getName());
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                CourseOpenActivity.activityTo(activity, adapter.getItem(position).getGoods_id());
            }
        });
    }

    public void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(1));
        map.put("size", String.valueOf(100));
        map.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        okHttpHelper.requestPost("https://api-app.example/v1/freevod", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void error() {
            }

            @Override
            public void response(String json) {
                FreeVodBean bean = MGson.newGson().fromJson(json, FreeVodBean.class);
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
