/*
 * Shows the wrong-answer sites for one source number, taken from the fragment arguments, as an
 * expandable list. A pull refresh, started on every resume, and lazyLoad both request the site
 * list into the outer adapter. Tapping a collapsed site fetches its questions, stores them on that
 * site bean and marks the bean selected; rebinding then builds a nested list under each selected
 * site. The fields page and parentPosition are shared between the click handlers and
 * getQuestionList's callbacks. They must be set before each request, because the callbacks use
 * them to pick the site and to decide whether to replace or append. When no sites come back, an
 * empty state with a button is shown.
 */
package com.beldevel.eduWp.activity.main.exam.fail;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.ExamBean;
import com.beldevel.eduWp.bean.QuestionSiteBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.Utils;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FailSiteFragment extends BaseFragment {


    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.tv_go)
    TextView tv_go;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Source number sent with every request. It is 0 when the fragment has no arguments.
     */
    private int type = 0;

    /**
     * Index in the outer adapter of the site whose questions are being fetched. The start and
     * response callbacks of getQuestionList both read it.
     */
    private int parentPosition;

    /**
     * Page sent with the next question request. The response replaces the site's list on page 1
     * and appends on any other page.
     */
    private int page = 1;

    /**
     * Last page requested for each site, keyed by site id.
     */
    private final HashMap<String, Integer> sitePages = new HashMap<>();

    /**
     * The index is stored under "type" in the arguments, which survive fragment recreation, and is
     * read back in onCreate.
     */
    public static FailSiteFragment getInstance(int index) {
        FailSiteFragment instance = new FailSiteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", index);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Falls back to 0 when the arguments are null or lack the key.
        this.type = args != null ? args.getInt("type", 0) : 0;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fail_site;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts a refresh, which resets page and reloads the site list. Returning
        // from the question screen therefore shows current data.
        refreshLayout.startRefresh();
    }

    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        //禁止加载更多
        refreshLayout.setEnableLoadmore(false);
    }

    @OnClick(R.id.tv_go)
    void tv_go() {
        // new Handler() posts to the current thread's looper, and the event is posted 200 ms
        // later. close() therefore runs before the event is sent.
        new Handler().postDelayed(() -> EventBus.getDefault().post(new EventBusBean(2, 3)), 200);
        close();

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
                // Only the site list is reloaded here. Question lists are fetched when a site is
                // tapped.
                page = 1;
                getList();

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });

    }


    CanRVAdapter adapter;

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        // Outer list: one row per site, with a nested list of its questions shown only while the
        // site bean is selected.
        adapter = new CanRVAdapter<QuestionSiteBean.DataBean.ListBean>(mRecyclerView, R.layout.item_question_collect_new) {
            @Override
            protected void setView(CanHolderHelper helper, int i, QuestionSiteBean.DataBean.ListBean item) {

                helper.setText(R.id.item_title, item.getName());
                helper.setText(R.id.item_number, String.valueOf(item.getNums()));
                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.mRecyclerView);
                ImageView img = helper.getImageView(R.id.item_img);
                if (item.isSel()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    img.setImageResource(R.mipmap.ic_arrow_up);
                    // A new nested adapter is built each time an expanded row is bound, from the
                    // examList stored on the bean.
                    setRecyclerView(recyclerView, item.getExamList(), item.getId());
                } else {
                    recyclerView.setVisibility(View.GONE);
                    img.setImageResource(R.mipmap.ic_arrow_down);
                }


            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only taps on R.id.item are reported. They go to the onItemChildClick listener
                // below.
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                QuestionSiteBean.DataBean.ListBean listBean = (QuestionSiteBean.DataBean.ListBean) adapter.getItem(position);
                // A collapsed site is not expanded here. It expands only when the response brings
                // at least one question. An expanded site collapses locally with no request, and
                // its examList is kept until the next expand replaces it with page 1.
                if (!listBean.isSel()) {
                    page = 1;
                    parentPosition = position;
                    getQuestionList(listBean.getId());
                } else {
                    listBean.setSel(false);
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }


    /**
     * Nested list of questions for one site. site_id is captured by both click handlers.
     */
    public void setRecyclerView(RecyclerView recyclerView, List<ExamBean.DataBean.ListBean> listBeans, String site_id) {
        RecyclerViewHelp.setVertical(activity, recyclerView);
        CanRVAdapter adapter = new CanRVAdapter<ExamBean.DataBean.ListBean>(recyclerView, R.layout.item_question_collect) {
            @Override
            protected void setView(CanHolderHelper helper, int i, ExamBean.DataBean.ListBean item) {

                TextView itemTitle = helper.getTextView(R.id.item_title);
                // The "[type题型]" prefix is joined to the content and also passed as the text to
                // match, with colour main_333 and 15 dp converted to px. How the match is styled
                // is up to StringUtils.matcherSearchText.
                String s = "[" + item.getType() + "题型]";
                String sb = s + item.getContent();
                itemTitle.setText(StringUtils.matcherSearchText(getTxtColor(R.color.main_333), Utils.dip2px(activity, 15), 0, sb, s));

                if (!StringUtils.isEmpty(item.getChild_site_name())) {
                    helper.setText(R.id.item_desc, item.getChild_site_name());
                    helper.setVisibility(R.id.item_desc, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.item_desc, View.GONE);
                }
                // The last row hides its divider and shows tv_load, which requests the next page
                // for this site.
                if (i == listBeans.size() - 1) {
                    helper.setVisibility(R.id.line, View.GONE);
                    helper.setVisibility(R.id.tv_load, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.line, View.VISIBLE);
                    helper.setVisibility(R.id.tv_load, View.GONE);

                }

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
                // Both taps go to the same listener, which dispatches on the clicked view's id.
                helper.setItemChildClickListener(R.id.tv_load);
            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                ExamBean.DataBean.ListBean listBean = (ExamBean.DataBean.ListBean) adapter.getItem(position);

                switch (v.getId()) {
                  case R.id.item: {
                    // Opens the question screen with the question id, this site's id and the tab's
                    // source number.
                    FailQuestionActivity.activityTo(activity, listBean.getId(), site_id, type);
                    break;
                    }
                    case R.id.tv_load: {
                        // Advances this site's page and points parentPosition at this site. The
                        // response appends the results to the site at parentPosition.
                        Integer lastPage = sitePages.get(site_id);
                        // For example, if sitePages holds 2 for this site, page becomes 3. Without
                        // an entry, the shared page plus one is used.
                        page = (lastPage != null ? lastPage : page) + 1;
                        // A nested position is not an outer position, so the outer adapter is
                        // scanned for the site with this id. If none matches, parentPosition keeps
                        // its previous value.
                        for (int p = 0; p < FailSiteFragment.this.adapter.getItemCount(); p++) {
                            QuestionSiteBean.DataBean.ListBean site = (QuestionSiteBean.DataBean.ListBean) FailSiteFragment.this.adapter.getItem(p);
                            if (site_id != null && site_id.equals(site.getId())) {
                                parentPosition = p;
                                break;
                            }
                        }
                        getQuestionList(site_id);
                        break;
                    }

                }
            }
        });

        // The list is set after the listener is attached, so rows are filled only once both
        // adapter and listener are in place.
        adapter.setList(listBeans);

    }


    @Override
    protected void lazyLoad() {
        // The source-5 tab skips the lazy load. It still loads through the refresh started in
        // onResume.
        if (type != 5) {
            getList();
        }
    }

    public void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("source", String.valueOf(type));
        okHttpHelper.requestGet("https://api.example/v2/failbank/sites", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                refreshLayout.finishRefreshing();
                // On a network error the refresh indicator stops and the no-network state is
                // shown. The adapter keeps its current rows.
                setNoNet(layout_no_data, txt_no_data);
            }

            @Override
            public void response(String data) {
                QuestionSiteBean questionSiteBean = MGson.newGson().fromJson(data, QuestionSiteBean.class);
                // Code 0 means success. Null data, a null list or an empty list clears the
                // adapter.
                if (questionSiteBean.getCode() == 0) {
                    if (questionSiteBean.getData() == null || questionSiteBean.getData().getLists() == null || questionSiteBean.getData().getLists().size() == 0) {
                        adapter.clear();
                    } else {
                        adapter.setList(questionSiteBean.getData().getLists());
                    }

                } else {
                    // On a non-zero code the server message is shown and the current rows stay.
                    T.showShort(activity, CodeUtil.getErrorMsg(questionSiteBean.getCode(), questionSiteBean.getMsg()));
                }
                // The no-data view and the tv_go button both depend on the adapter count after
                // this response. For example, 0 rows shows both.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_wrong), R.mipmap.ic_no_data_8, adapter.getItemCount());
                if (adapter.getItemCount() == 0) {
                    tv_go.setVisibility(View.VISIBLE);
                    tv_go.setText(getTxtString(R.string.go_exer));
                } else {
                    tv_go.setVisibility(View.GONE);
                }
                refreshLayout.finishRefreshing();
            }
        });
    }

    public void getQuestionList(String site_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("site_id", site_id);
        map.put("source", String.valueOf(type));
        map.put("page", String.valueOf(page));
        // The page is recorded for this site before the request is sent, whatever the request
        // returns, and tv_load continues from that value.
        sitePages.put(site_id, page);
        // Up to 100 questions are requested per page.
        map.put("size", "100");
        okHttpHelper.requestGet("https://api.example/v2/failbank/questions", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                // The loading dialog appears only when the site has no questions yet, which is the
                // first expand. Appends run without it.
                QuestionSiteBean.DataBean.ListBean listBean = (QuestionSiteBean.DataBean.ListBean) adapter.getItem(parentPosition);
                if (listBean.getExamList() == null || listBean.getExamList().size() == 0) {
                    showLoading("数据加载中",false);
                }
            }

            @Override
            public void error() {
                hideLoading();

            }

            @Override
            public void response(String data) {
                hideLoading();
                ExamBean collectBean = MGson.newGson().fromJson(data, ExamBean.class);
                if (collectBean.getCode() == 0) {
                    // An empty result only shows a toast. The site bean and its selection state
                    // stay as they were.
                    if (collectBean.getData() == null || collectBean.getData().getLists() == null || collectBean.getData().getLists().size() == 0) {
                        T.showShort(activity, "暂无更多");
                        return;
                    }
                    // parentPosition is read when the response arrives, so it refers to whichever
                    // site the most recent tap chose.
                    QuestionSiteBean.DataBean.ListBean listBean = (QuestionSiteBean.DataBean.ListBean) adapter.getItem(parentPosition);
                    listBean.setSel(true);
                    // Page 1 replaces the site's questions. Other pages come only from tv_load,
                    // which exists only in an expanded list, so examList is already set when
                    // appending.
                    if (page == 1) {
                        listBean.setExamList(collectBean.getData().getLists());
                    } else {
                        listBean.getExamList().addAll(collectBean.getData().getLists());
                    }

                    // A full refresh rebinds every outer row, which rebuilds the nested adapters
                    // from the updated beans.
                    adapter.notifyDataSetChanged();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(collectBean.getCode(), collectBean.getMsg()));
                }

            }
        });

    }
}
