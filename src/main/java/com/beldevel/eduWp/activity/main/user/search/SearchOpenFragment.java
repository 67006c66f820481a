/*
 * Shows one page at a time of search results as a grid of course cards, and opens a course's
 * detail screen when a card is tapped. setData() runs once to set up the refresh layout, its
 * listener and the adapter, so all three exist before any request. Pull-down, the public refresh()
 * and auto load-more all set or step the shared page counter and then call getList(). getList()
 * posts the page, the user's subject id and the static SearchActivity.keyword, then fills or
 * extends the adapter and rolls page back if a later page fails.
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
import com.beldevel.eduWp.activity.main.home.detail.CourseOpenActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.FreeVodBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

public class SearchOpenFragment extends BaseFragment {


    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;


    /**
     * One-based index of the last page asked for; getList() reads it inside its callbacks to
     * choose between replacing and appending, so it must not change while a request is in flight.
     */
    private int page = 1;

    /**
     * Created in setRecyclerView(); getList() callbacks and the click listener use it, so
     * setData() must run before any load.
     */
    CanRVAdapter adapter;

    public static SearchOpenFragment getInstance() {
        SearchOpenFragment fragment = new SearchOpenFragment();

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_course;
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
        // The header and footer views are attached before the listener, and the adapter is built
        // last; lazyLoad() is empty, so nothing is fetched until a pull, an auto load-more or an
        // outside refresh() call.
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
        // With auto load-more on, scrolling to the end fires onLoadMore, which advances page
        // before fetching.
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
                // A pull-down always restarts from the first page, so the response replaces the
                // list instead of appending to it.
                page = 1;

                getList();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // The page is bumped before the request, and the callbacks undo it on failure:
                // from page 2, a failed request sets it back to 2, so the next scroll asks for
                // page 3 again.
                page++;
                getList();
            }
        });
    }

    /**
     * Public entry point for reloading from the first page, for example after the search keyword
     * changes; it does not show the pull-down header.
     */
    public void refresh() {
        page = 1;
        getList();

    }

    /*********************************************recyclerView**********************************************************************/


    public void setRecyclerView() {

        RecyclerViewHelp.setGrid(activity, mRecyclerView, 2, 15, 15, 15);

        // Binds each FreeVodBean.VodBean to a card with a study-count line, a cover image that
        // falls back to a default picture while loading or on error, and a title.
        adapter = new CanRVAdapter<FreeVodBean.VodBean>(mRecyclerView, R.layout.item_free_most_online_item) {
            @Override
            protected void setView(CanHolderHelper helper, int position, final FreeVodBean.VodBean bean) {

                helper.setText(R.id.item_count, String.format(getTxtString(R.string.study_over_person_number), bean.getInit_book_num()));
                GlideUtils.loadImg(activity, bean.getCover(), R.mipmap.ic_default_1, R.mipmap.ic_default_1, (ImageView) helper.getView(R.id.item_img));
                helper.setText(R.id.item_title, bean.getName());

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only the child view with id item forwards clicks, so the listener below gets
                // onItemChildClick rather than a whole-row click.
                helper.setItemChildClickListener(R.id.item);
            }
        };

        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);

                // The position comes from the adapter, so the cast holds as long as only VodBean
                // lists are set or appended.
                FreeVodBean.VodBean bean = (FreeVodBean.VodBean) adapter.getItem(position);

                CourseOpenActivity.activityTo(activity, bean.getGoods_id());
            }
        });

    }


    /*********************************************OkData**********************************************************************/


    public void getList() {
        HashMap<String, String> map=new HashMap<>();
        map.put("page",String.valueOf(page));
        // The search is scoped to the current user's subject as well as the keyword held
        // statically by SearchActivity.
        map.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        map.put("keyword", SearchActivity.keyword);

        okHttpHelper.requestPost("https://api.example/v1/freevod", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // On a network error, the first page only stops the refresh header, while a later
                // page stops the footer and moves page back by one, so the failed page is asked
                // for again next time.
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
                FreeVodBean bean=MGson.newGson().fromJson(content,FreeVodBean.class);

                if (bean.getCode()==0){
                    // The first page replaces the whole list; an empty result clears the rows
                    // first, so results from an earlier search do not stay on screen.
                    if (page==1){
                        if ( bean.getData()==null ||  bean.getData().size()==0){
                            adapter.clear();
                        }

                        adapter.setList(bean.getData());
                    }else {
                        // An empty later page leaves the list as it is and only shows a toast;
                        // page is not rolled back in this case.
                        if (bean.getData()==null || bean.getData().size()==0){
                            T.showShort(activity,"暂无更多");
                        }
                        else {
                            adapter.addMoreList(bean.getData());

                        }
                    }
                }else {
                    // A non-zero code shows a message built from that code and the server text,
                    // and leaves the list untouched.
                    T.showShort(activity,CodeUtil.getErrorMsg(bean.getCode(),bean.getMsg()));

                }

                // Called after the list has changed, with the adapter's current item count, so the
                // empty-state view matches what is now shown.
                setNoData(layout_no_data,txt_no_data,getTxtString(R.string.no_search),R.mipmap.ic_no_data_5,adapter.getItemCount());

                if (page==1){
                    refreshLayout.finishRefreshing();
                }else {
                    refreshLayout.finishLoadmore();
                    // Only a failed code rolls the page back; for example, code 5 on page 4
                    // returns page to 3, while a successful but empty page 4 stays at 4.
                    if (bean.getCode()!=0){
                        page--;
                    }
                }
            }

        });

    }






}
