/*
 * Lets the user pick one or more training institutions from a fixed list shown as a three-column
 * grid, then saves the choice to the profile. setData builds the adapter before initTrains fills
 * it, because initTrains calls adapter.setList and would fail on a null adapter. Each tap toggles
 * the sel flag on an item in the shared subjects list. submit reads those flags to build a
 * comma-joined train_name, and update posts it. A code of 0 in the reply closes the screen.
 */
package com.beldevel.eduWp.activity.main.user.info;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.SubjectBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectTrainActivity extends BaseActivity {
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private CanRVAdapter adapter;
    /**
     * The same list instance is given to the adapter, so the flags toggled through adapter items
     * are exactly what submit reads later.
     */
    private ArrayList<SubjectBean> subjects;
    /**
     * Rebuilt on each submit and read by update as the train_name form value.
     */
    private String train_name = "";

    public static void activityTo(Activity from) {
        Intent intent = new Intent(from, SelectTrainActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_select_train;
    }

    /**
     * setTrainsRec must run before initTrains, which needs the adapter it creates.
     */
    @Override
    protected void setData() {
        layout.setBackgroundColor(getTxtColor(R.color.white));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(getTxtString(R.string.submit));
        initRefreshLayout();
        setTrainsRec();
        initTrains();
    }

    @Override
    protected void initData() {

    }


    public void initRefreshLayout() {
        // Refresh and load-more are both turned off because the list is fixed and never fetched.
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadmore(false);//是否启用上拉加载功能
    }

    private void initTrains() {
        subjects = new ArrayList<>();
        // The local array shadows the field, which is why the loop adds to this.subjects.
        // Splitting gives ten names, and each new SubjectBean starts with sel unset.
        String[] subjects = "无,昭昭医考,金英杰医学,易哈弗,阿虎医考,贺银城,张博士,世纪安卓,人民医学网,其他".split(",");
        for (String s : subjects) {
            SubjectBean subject = new SubjectBean();
            subject.setName(s);
            this.subjects.add(subject);

        }

        adapter.setList(this.subjects);
    }

    private void setTrainsRec() {
        // Three columns with spacing values of 15.
        RecyclerViewHelp.setGrid(activity, mRecyclerView, 3, 15, 15, 15);
        adapter = new CanRVAdapter<SubjectBean>(mRecyclerView, R.layout.item_subject) {
            @Override
            protected void setView(CanHolderHelper helper, int position, SubjectBean item) {
                TextView item_txt = helper.getTextView(R.id.item_txt);
                item_txt.setText(item.getName());
                if (item.isSel()) {
                    item_txt.setTextColor(getTxtColor(R.color.main_green));
                    item_txt.setBackgroundResource(R.drawable.btn_subject_sel_p);
                } else {
                    item_txt.setTextColor(getTxtColor(R.color.main_333));
                    item_txt.setBackgroundResource(R.drawable.btn_subject_sel_n);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only taps on item_txt reach onItemChildClick; taps elsewhere in the cell do not
                // toggle anything.
                helper.setItemChildClickListener(R.id.item_txt);

            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                //点击培训机构
                SubjectBean subject = (SubjectBean) adapter.getItem(position);
                // Selection is multiple: this flips only the tapped item and leaves the others
                // alone. The full redraw then recolours it with main_green and the _p background
                // when set.
                subject.setSel(!subject.isSel());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected String setTitle() {
        return "培训机构";
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @OnClick(R.id.tv_right)
    void submit() {
        // Reset first so a repeated submit does not append to the previous result.
        train_name = "";
        for (SubjectBean subject : subjects) {
            if (subject.isSel())
                train_name += subject.getName() + ",";
        }
        // Each selected name adds a trailing comma, so this drops the last character. Selecting
        // two entries X and Y gives "X,Y," and then "X,Y". With nothing selected the string stays
        // empty and the check below stops with a prompt.
        if ((train_name).contains(",")) {
            train_name = train_name.substring(0, train_name.length() - 1);
        }
        if (StringUtils.isEmpty(train_name)) {
            T.showShort(activity, "请选择培训机构");
            return;
        }

        update();
    }

    /**
     * The request sends only train_name; the rest of the profile is not included in the map.
     */
    private void update() {
        HashMap<String, String> map = new HashMap<>();
        map.put("train_name", train_name);
        okHttpHelper.requestPost("https://api.app.example/v1/mine/profile/save", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("更新中", false);
            }

            @Override
            public void error() {
                // On failure only the loader is hidden; the selections stay as they were so the
                // user can submit again.
                hideLoading();
            }

            @Override
            public void response(String string) {
                hideLoadingNoDelay();
                // A nonzero code shows a message built by CodeUtil from the code and msg, and the
                // screen stays open.
                BaseBean baseBean = MGson.newGson().fromJson(string, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    close();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(baseBean.getCode(), baseBean.getMsg()));
                }

            }
        });
    }
}
