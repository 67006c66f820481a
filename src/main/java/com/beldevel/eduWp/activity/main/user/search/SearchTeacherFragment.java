/*
 * Shows one page at a time of teacher search results as a vertical list, and opens a teacher's
 * info screen when a row is tapped. setData() runs once to set up the refresh layout, its listener
 * and the adapter before any request. Pull-down, the public refresh() and auto load-more set or
 * step the shared page counter and then call getList(). getList() posts the page, the user's
 * subject id and the static SearchActivity.keyword, then replaces or extends the list and rolls
 * page back if a later page fails.
 */
package com.beldevel.eduWp.activity.main.user.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.teacher.TeacherInfoActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.TeacherBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

public class SearchTeacherFragment extends BaseFragment {


    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;


    /**
     * One-based page last asked for; the request callbacks read it to choose between replacing the
     * list, appending to it, or rolling it back.
     */
    private int page = 1;

    /**
     * Built in setRecyclerView(); the getList() callbacks and the row click listener both depend
     * on it existing.
     */
    CanRVAdapter adapter;

    public static SearchTeacherFragment getInstance() {
        SearchTeacherFragment fragment = new SearchTeacherFragment();

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_teacher;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setData() {
        // The order matters: the refresh views and listener come first, then the adapter that
        // responses fill; lazyLoad() is empty, so loading waits for a pull or a call to refresh().
        initRefreshLayout();
        setRefreshLayout();

        setRecyclerView();
    }

    @Override
    protected void lazyLoad() {

    }


    /***********************************************refresh**********************************************************************/

    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);

        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setAutoLoadMore(true);
    }


    public void setRefreshLayout() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullDownReleasing(refreshLayout, fraction);

            }

            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingDown(refreshLayout, fraction);

            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Pull-down resets to the first page so the response replaces rather than extends
                // the list.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // The counter moves forward before the request, and error() or a non-zero response
                // code moves it back, so a failed page is asked for again.
                page++;
                getList();
            }
        });
    }

    /**
     * Public way to reload from page 1, for example when the keyword in SearchActivity changes.
     */
    public void refresh() {
        page = 1;
        getList();

    }

    /*********************************************recyclerView**********************************************************************/


    public void setRecyclerView() {

        RecyclerViewHelp.setVertical(activity, mRecyclerView);

        // Each TeacherBean.DataBean row shows an avatar, the name and the intro after a fixed
        // label.
        adapter = new CanRVAdapter<TeacherBean.DataBean>(mRecyclerView, R.layout.item_search_teacher) {
            @Override
            protected void setView(CanHolderHelper helper, int position, final TeacherBean.DataBean bean) {
                GlideUtils.loadAvatar(activity, bean.getAvatar(), (ImageView) helper.getView(R.id.item_teacher));

                helper.setText(R.id.item_name, bean.getName());
                helper.setText(R.id.item_instr, "简介："+bean.getIntro());


            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Clicks come only from the child view with id item, and arrive at
                // onItemChildClick below.
                helper.setItemChildClickListener(R.id.item);
            }
        };

        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);

                // The teacher's id from the tapped row is passed to TeacherInfoActivity.
                TeacherBean.DataBean dataBean = (TeacherBean.DataBean) adapter.getItem(position);

                TeacherInfoActivity.activityTo(activity, dataBean.getId());
            }
        });

    }


    /*********************************************OkData**********************************************************************/


    public void getList() {
        HashMap<String, String> map=new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        // The keyword is read from SearchActivity's static field at request time, so it uses
        // whatever value is set when the fetch starts.
        map.put("keyword", SearchActivity.keyword);

        okHttpHelper.requestPost("https://api.example/v1/common/teachers", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // On failure the first page only ends the header animation, while a later page
                // ends the footer and steps page back by one.
                if (page==1){
                    refreshLayout.finishRefreshing();
                }else {
                    refreshLayout.finishLoadmore();
                    page--;
                }
                setNoNet(layout_no_data,txt_no_data);
            }

            @Override
            public void response(String content) {
                TeacherBean bean=MGson.newGson().fromJson(content, TeacherBean.class);

                if (bean.getCode()==0){
                    if (page==1){
                        // An empty first page clears the rows, so a new search with no hits does
                        // not leave the previous results showing.
                        if ( bean.getData()==null ||  bean.getData().size()==0){
                            adapter.clear();
                        }

                        adapter.setList(bean.getData());
                    }else {
                        // An empty later page keeps the list and shows a toast, without rolling
                        // page back.
                        if (bean.getData()==null || bean.getData().size()==0){
                            T.showShort(activity,"暂无更多");
                        }
                        else {
                            adapter.addMoreList(bean.getData());

                        }
                    }
                }else {
                    T.showShort(activity,CodeUtil.getErrorMsg(bean.getCode(),bean.getMsg()));
                }

                // Passes the item count after this response was applied, so the empty-state view
                // follows the list's current size.
                setNoData(layout_no_data,txt_no_data,getTxtString(R.string.no_search),R.mipmap.ic_no_data_5,adapter.getItemCount());

                if (page==1){
                    refreshLayout.finishRefreshing();
                }else {
                    refreshLayout.finishLoadmore();
                    // Only a non-zero code rolls back a later page; for example, a failure on page
                    // 3 sets page to 2.
                    if (bean.getCode()!=0){
                        page--;
                    }
                }
            }

        });
    }



}
