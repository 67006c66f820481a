/*
 * Shows the current exam subject's chapters as a paged, expandable list fetched from the chapter
 * lists endpoint, and opens a practice screen for a chosen sub-chapter. setData sets up the
 * pull-to-refresh layout and the top-level adapter, then starts a refresh whose listener calls
 * getList at depth 1. Tapping a chapter calls getList at depth 2 with that chapter's id, and the
 * response caches its children in childList at the chapter's row index. The page counter, the
 * server total in count and childList are shared by the refresh listener, the click handlers and
 * the network callbacks. childList must hold one entry per top-level row because binding and
 * clicks read it by position.
 */
package com.beldevel.eduWp.activity.main.exam.chapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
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
import com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.ChapterListBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChapterActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    CanRVAdapter adapter;
    /**
     * Page of top-level chapters last requested: reset to 1 on refresh, raised on load more and
     * stepped back when a depth-1 load-more request fails; depth-2 requests send it too.
     */
    private int page = 1;
    /**
     * Total number of top-level chapters reported by the server; load more stops once the adapter
     * holds this many rows.
     */
    private int count = 0;
    /**
     * Only overwritten by a non-empty value from a response, so a reply without it keeps the
     * earlier marker; the same holds for child_site_id.
     */
    private String site_id = "";//上次练习ID
    private String child_site_id = "";//上次练习的子项ID
    @BindView(R.id.layout_no_data)
    View layout_no_data;//暂无数据
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;//暂无数据

    /**
     * Opens this screen from the given activity with the zoom-in transition.
     */
    public static void activityTo(Activity activity) {
        Intent intent = new Intent(activity, ChapterActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.exam_practise_chapter);
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    /**
     * childList must exist before setData triggers the first refresh, since the depth-1 response
     * clears and refills it.
     */
    @Override
    protected void initData() {
        childList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_practise_chapter;
    }

    @Override
    protected void setData() {
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
        // Starting the refresh fires onRefresh, which loads page 1; the adapter must already be
        // set because the response writes into it.
        refreshLayout.startRefresh();
    }

    public void initRefreshLayout() {
        WpRefreshView wpRefreshView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(wpRefreshView);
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
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always restarts from page 1 of the top-level list; the parent and
                // position arguments only matter at depth 2.
                page = 1;
                getList(1, "0", 0);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Compares loaded rows with the server total: with count 45 and 20 per page, pages
                // 1, 2 and 3 bring 20, 40 and 45 rows, and the next pull only shows the no-more
                // message.
                if (adapter.getItemCount() == count) {
                    T.showShort(activity, "暂无更多");
                    refreshLayout.finishLoadmore();
                } else {
                    page++;
                    getList(1, "0", 0);
                }
            }
        });
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<ChapterListBean.DataBean.ListBean>(mRecyclerView,
                R.layout.item_practise_chapter) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ChapterListBean.DataBean.ListBean data) {
                // The bean's sel flag is the expanded state; an expanded row shows its cached
                // children from childList at the same position, or hides the nested list when that
                // entry is null or empty.
                if (data.isSel()) {
                    helper.setImageResource(R.id.item_sel, R.mipmap.ic_practise_chapter_n);
                    helper.setVisibility(R.id.line, View.VISIBLE);
                    if (childList == null ||
                            childList.get(position) == null ||
                            childList.get(position).size() <= 0) {
                        helper.setVisibility(R.id.mRecyclerView, View.GONE);
                    } else {
                        helper.setVisibility(R.id.mRecyclerView, View.VISIBLE);
                        // A new child adapter is built each time an expanded row is bound.
                        setRecyclerView(helper.getView(R.id.mRecyclerView), childList.get(position));
                    }
                } else {
                    helper.setImageResource(R.id.item_sel, R.mipmap.ic_practise_chapter_p);
                    helper.setVisibility(R.id.line, View.GONE);
                    helper.setVisibility(R.id.mRecyclerView, View.GONE);
                }

                helper.setText(R.id.item_name, data.getName());

                // Tags the chapter whose id matches the last practised site_id.
                if (data.getId().equals(site_id)) {
                    helper.setVisibility(R.id.txt_history, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.txt_history, View.GONE);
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
            public void onItemChildClick(View v, int i) {
                super.onItemChildClick(v, i);

                // Collapses an expanded row; otherwise expands from the cache, or first fetches
                // the children when this row's cache entry is empty, in which case the depth-2
                // response sets sel and redraws.
                ChapterListBean.DataBean.ListBean data = (ChapterListBean.DataBean.ListBean) adapter.getItem(i);
                if (data.isSel()) {
                    data.setSel(false);
                    adapter.notifyDataSetChanged();
                } else {
                    if (childList == null ||
                            childList.get(i) == null ||
                            childList.get(i).size() <= 0) {
                        getList(2, data.getId(),i);
                    } else {
                        data.setSel(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private List<List<ChapterListBean.DataBean.ListBean>> childList;

    public void setRecyclerView(RecyclerView recyclerView, List<ChapterListBean.DataBean.ListBean> list) {
        RecyclerViewHelp.setVertical(activity, recyclerView);
        CanRVAdapter adapter = new CanRVAdapter<ChapterListBean.DataBean.ListBean>(recyclerView,
                R.layout.item_practise_chapter_child) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ChapterListBean.DataBean.ListBean data) {
                // The last child row hides its bottom divider.
                if (position == (list.size() - 1)) {
                    helper.setVisibility(R.id.line_bottom, View.GONE);
                } else {
                    helper.setVisibility(R.id.line_bottom, View.VISIBLE);
                }
                helper.setText(R.id.item_name, data.getName());
                helper.setText(R.id.item_done, data.getDone_num() + "/" + data.getQuestion_num());
                ProgressBar progressBar = helper.getView(R.id.progressBar);
                //完成进度百分比
                if (data.getQuestion_num() == 0) {
                    progressBar.setProgress(0);
                } else {
                    // Integer percentage, truncated: 7 done of 9 gives 700 / 9 = 77; the zero
                    // check above avoids dividing by zero.
                    progressBar.setProgress(data.getDone_num() * 100 / data.getQuestion_num());
                }
                // The go button appears only on the child whose id matches the last practised
                // child_site_id.
                if (data.getId().equals(child_site_id)) {
                    helper.setVisibility(R.id.btn_go, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.btn_go, View.GONE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Both the go button and the whole row open practice for this child with its name,
                // id and the "chapter" type.
                helper.setItemChildClickListener(R.id.btn_go);
                helper.setItemChildClickListener(R.id.item);
            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setList(list);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int i) {
                super.onItemChildClick(v, i);
                ChapterListBean.DataBean.ListBean data = (ChapterListBean.DataBean
                        .ListBean) adapter.getItem(i);
                PractiseChapterActivity.activityTo(activity, data.getName(), data.getId(),"chapter");
            }
        });
    }

    /**
     * Fetches one level of chapters: depth 1 loads a page of 20 top-level chapters into the
     * adapter, depth 2 loads all children of parent (is_all=1) and caches them at
     * childList[position].
     */
    public void getList(final int depth, final String parent, final int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("subject_id", mUserInfo.getCurrent_exam_id());
        map.put("depth", String.valueOf(depth));
        map.put("page", String.valueOf(page));
        if (depth != 2) {
            map.put("size", String.valueOf(20));
        }
        if (depth == 2) {
            map.put("parent", parent);
            map.put("is_all", String.valueOf(1));
        }
        okHttpHelper.requestGet("https://api.example/v2/chapter/lists", map,
                new OkHttpHelper.OnOkHttpCallBack() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void error() {
                        // Ends whichever indicator is running; a failed depth-1 load more steps
                        // page back so the next pull asks for the same page again, e.g. page 3
                        // fails, drops to 2, then becomes 3 on the next pull.
                        if (page == 1) {
                            refreshLayout.finishRefreshing();
                        } else {
                            refreshLayout.finishLoadmore();
                            if (depth == 1) {
                                page--;
                            }
                        }
                        setNoNet(layout_no_data, txt_no_data);
                    }

                    @Override
                    public void response(String result) {
                        ChapterListBean bean = MGson.newGson().fromJson(result,
                                ChapterListBean.class);
                        if (bean.getCode() == 0) {
                            if (bean.getData() != null) {
                                if (!StringUtils.isEmpty(bean.getData().getSite_id())) {
                                    site_id = bean.getData().getSite_id();
                                }
                                if (!StringUtils.isEmpty(bean.getData().getChild_site_id())) {
                                    child_site_id = bean.getData().getChild_site_id();
                                }
                            }
                            // On page 1 a depth-1 reply replaces the list and an empty depth-1
                            // reply clears it; a depth-2 reply stores the children and expands the
                            // tapped row even when there are none, which leaves the nested list
                            // hidden.
                            if (page == 1) {
                                if ((bean.getData() == null ||
                                        bean.getData().getLists() == null ||
                                        bean.getData().getLists().size() == 0) && depth == 1) {
                                    adapter.clear();
                                }
                                if (bean.getData() != null) {
                                    if (depth == 1) {
                                        count = bean.getData().getCount();
                                        adapter.setList(bean.getData().getLists());
                                    } else {
                                        ChapterListBean.DataBean.ListBean data = (ChapterListBean.DataBean.ListBean) adapter.getItem(position);
                                        childList.set(position, bean.getData().getLists());
                                        if (data != null) {
                                            data.setSel(true);
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                // For later pages an empty reply only shows the no-more message;
                                // otherwise depth 1 appends the rows and depth 2 caches children
                                // as on page 1.
                                if (bean.getData() == null ||
                                        bean.getData().getLists() == null ||
                                        bean.getData().getLists().size() == 0) {
                                    T.showShort(activity, "暂无更多");
                                } else {
                                    if (bean.getData() != null) {
                                        if (depth == 1) {
                                            count = bean.getData().getCount();
                                            adapter.addMoreList(bean.getData().getLists());
                                            // Collapses every row after appending; with the
                                            // childList rebuild below, earlier fetched children
                                            // are dropped and fetched again on the next tap.
                                            for (int i = 0; i < adapter.getItemCount(); i++) {

                                                ChapterListBean.DataBean.ListBean data = (ChapterListBean.DataBean.ListBean) adapter.getItem(i);
                                                data.setSel(false);
                                                adapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            ChapterListBean.DataBean.ListBean data = (ChapterListBean.DataBean.ListBean) adapter.getItem(position);
                                            childList.set(position, bean.getData().getLists());
                                            if (data != null) {
                                                data.setSel(true);
                                            }
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        } else {
                            T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                        }
                        // Runs after every parsed reply, whatever its code, handing the no-data
                        // layout, message, image and current row count to setNoData.
                        setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_exam)
                                , R.mipmap.ic_no_data_8, adapter.getItemCount());
                        // The page value picks which indicator to finish, so a depth-2 reply
                        // received while page is above 1 finishes load more.
                        if (page == 1) {
                            refreshLayout.finishRefreshing();
                        } else {
                            refreshLayout.finishLoadmore();
                        }
                        // After any depth-1 reply childList is rebuilt with one empty list per
                        // row, so lookups by position stay in range and all cached children are
                        // discarded.
                        if (depth == 1) {
                            childList.clear();
                            for (int i = 0; i < adapter.getItemCount(); i++) {
                                childList.add(new ArrayList<ChapterListBean.DataBean.ListBean>());
                            }
                        }
                    }
                });
    }

}
