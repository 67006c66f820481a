/*
 * Shows the shop tab: a status-bar spacer, a tab strip, and a pager with one CourseItemFragment
 * per goods group. setData first sizes the spacer and caches the child fragment manager, then
 * group requests the group list. On success, group prepends a fixed tab and passes the list to
 * setViewPager, which builds the pages and links the tabs to the pager. A failed request shows the
 * no-network view instead.
 */
package com.beldevel.eduWp.activity.main.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.course.item.CourseItemFragment;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.GoodsGroupBean;
import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseFragment extends BaseFragment {

    @BindView(R.id.mXTabLayout)
    XTabLayout mXTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.layout_null_bar)
    View layout_null_bar;

    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;


    /**
     * Kept from setBasicData so the pages are hosted as children of this fragment; setViewPager
     * relies on it being set first.
     */
    private FragmentManager childFragmentManager;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected String setTitle() {
        return "商城";
    }


    @Override
    protected void lazyLoad() {

    }


    @Override
    protected void setData() {
        // setBasicData must run before group, since the group response builds the pager with
        // childFragmentManager.
        setBasicData();
        group();
    }

    public void setBasicData(){
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The spacer takes the status bar's height, so the content below starts beneath the status
        // bar.
        layoutParams.height= StringUtils.getStatusBarHeight(activity);
        layout_null_bar.setLayoutParams(layoutParams);
        childFragmentManager=getChildFragmentManager();
    }



    public void setViewPager(List<GoodsGroupBean.GroupBean> mList) {

        if (mList == null || mList.size() == 0) {
            return;
        }

        if (activity == null && !isAdded()) {
            return;
        }

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(childFragmentManager);

        String[] mTitle = new String[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            mTitle[i] = mList.get(i).getName();
            // Each tab's page is a CourseItemFragment for that group's id, which is 0 for the
            // leading tab.
            adapter.addFragment(CourseItemFragment.getInstance(mList.get(i).getId()), mTitle[i]);
        }

        viewPager.setAdapter(adapter);
        // Turns off the pager's own state saving, so it does not restore a previous page on its
        // own.
        viewPager.setSaveEnabled(false);
        mXTabLayout.setupWithViewPager(viewPager);

        // The offscreen limit equals the tab count, so every created page is kept; for example, 5
        // groups plus the leading tab keeps all 6 alive.
        viewPager.setOffscreenPageLimit(mList.size());



    }



    public void group() {

        HashMap<String, String> params = new HashMap<>();
        params.put("page", "1");
        // Asks for the first 100 groups of the user's subject in one request; groups past that are
        // not shown.
        params.put("size", "100");
        params.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));

        okHttpHelper.requestPost("https://api-app.edu-shop.example/v1/goods/groups", params, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void response(String data) {
                hideLoading();
                GoodsGroupBean bean = MGson.newGson().fromJson(data, GoodsGroupBean.class);
                if (bean.getCode() == 0) {
                    layout_no_data.setVisibility(View.GONE);
                    List<GoodsGroupBean.GroupBean> mList = new ArrayList<>();
                    // A fixed first tab named 全部 with id 0 leads the tabs even when the server
                    // returns no groups, so setViewPager gets a non-empty list from here.
                    GoodsGroupBean.GroupBean tabBean = new GoodsGroupBean.GroupBean();
                    tabBean.setId(0);
                    tabBean.setName("全部");

                    mList.add(tabBean);
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        mList.addAll(bean.getData());
                    }

                    setViewPager(mList);

                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }

            @Override
            public void error() {
                setNoNet(layout_no_data, txt_no_data);

            }
        });

    }


}
