/*
 * Lists new-user gift courses in a two-column grid, reading them from JSON handed in by the
 * caller, and shows the gift price from the user info. setData() must build the adapter before
 * filling it. Tapping a course opens the course list on a tab chosen by the course's type, then
 * closes this screen.
 */
package com.beldevel.eduWp.activity.main.user.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.NewGiftBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

/**
 * 新人礼包
 */
public class NewGiftActivity extends BaseActivity {

    @BindView(R.id.txt_price)
    TextView txt_price;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in setRecyclerView() and then used by setData() and the click listener.
     */
    CanRVAdapter adapter;

    /**
     * json is the raw gift response string, which is parsed only later in setData().
     */
    public static void activityTo(Activity activity, String json) {
        Intent intent = new Intent(activity, NewGiftActivity.class);
        intent.putExtra("json", json);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.acty_new_gift;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "新人礼包";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {
        // Runs first because adapter is null until this call, and setList() below needs it.
        setRecyclerView();
        String json = getIntent().getStringExtra("json");
        // A null or empty extra leaves the grid empty but still shows the price line.
        if (json != null && !"".equals(json)) {
            NewGiftBean bean = MGson.newGson().fromJson(json, NewGiftBean.class);
            if (bean.getData() != null) {
                adapter.setList(bean.getData().getLists());
            }
        }
        // Reads the price from mUserInfo held by the base activity; for example, a price of 9.9
        // gives 立享9.9元好课.
        txt_price.setText("立享" + mUserInfo.getNewPrice() + "元好课");

    }

    public void setRecyclerView() {
        RecyclerViewHelp.setGrid(activity, mRecyclerView, 2, 15, 15);
        adapter = new CanRVAdapter<NewGiftBean.DataBean.ChildBean>(mRecyclerView, R.layout.item_new_gift) {

            @Override
            protected void setView(CanHolderHelper holderHelper, int position, NewGiftBean.DataBean.ChildBean item) {
                GlideUtils.loadImg(activity, item.getCover(), R.mipmap.ic_default_1, R.mipmap.ic_default_1, (ImageView) holderHelper.getView(R.id.item_img));
                holderHelper.setText(R.id.item_title, item.getName());
                holderHelper.setText(R.id.item_count, item.getInit_sale_num() + "人已学习");
                holderHelper.setText(R.id.item_course_class_hour, "课时：" + item.getLesson_num() + "课时");
            }

            @Override
            protected void setItemListener(CanHolderHelper holderHelper) {
                // Only taps on the R.id.item view reach onItemChildClick.
                holderHelper.setItemChildClickListener(R.id.item);
            }

        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                NewGiftBean.DataBean.ChildBean item = (NewGiftBean.DataBean.ChildBean) adapter.getItem(position);
                // "open" goes to tab 1 and "free_live" to tab 2; any other type opens nothing.
                if ("open".equals(item.getType())) {
                    MyCourseActivity.activityTo(activity, 1);
                } else if ("free_live".equals(item.getType())) {
                    MyCourseActivity.activityTo(activity, 2);
                }
                // Closes this screen after every tap, whether or not a course tab was opened.
                close();
            }

        });
    }
}
