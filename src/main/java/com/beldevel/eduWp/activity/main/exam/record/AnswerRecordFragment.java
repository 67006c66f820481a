/*
 * Shows one paged list of answer records for a single kind code, loaded from a GET endpoint ten
 * rows at a time into a CanRVAdapter inside a TwinklingRefreshLayout. getInstance puts the kind
 * and title in the arguments, and onCreate reads them back. setData builds the refresh header and
 * footer, the listener and the adapter; kind 5 starts a refresh right away, while other kinds load
 * through lazyLoad. The page and total fields drive paging: refresh and load-more both call
 * getList. Its callback replaces or appends rows, updates the empty view and the "go" button, and
 * steps page back after a failure. Tapping a row opens the analysis screen for that record.
 */
package com.beldevel.eduWp.activity.main.exam.record;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.day.practise.result.PractiseAnalysisActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.StudyDateRecordBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AnswerRecordFragment extends BaseFragment {


    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.tv_go)
    TextView tv_go;

    CanRVAdapter adapter;


    @BindView(R.id.layout_no_data)
    View layout_no_data;
    /**
     * Kind code sent as the "kind" parameter; it stays 0 when no arguments were set.
     */
    private int type = 0;

    private String title;
    /**
     * page is the one-based number of the page last requested; total is the server's record count,
     * compared with the adapter's item count to decide whether more pages exist.
     */
    private int page = 1, total;

    /**
     * The values go into the argument Bundle so the framework can restore them when it re-creates
     * the fragment.
     */
    public static AnswerRecordFragment getInstance(int type, String title) {
        AnswerRecordFragment answerRecordFragment = new AnswerRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("title", title);
        answerRecordFragment.setArguments(bundle);
        return answerRecordFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        type = bundle != null ? bundle.getInt("type", 0) : 0;
        title = bundle.getString("title");
        // The arguments are read before super.onCreate, so type and title are set before the base
        // class goes on with creation.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fail_site;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void setData() {

        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
        // 每日一练 第一个自动刷新
        if (type == 5 && !isLoadOver) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    protected void lazyLoad() {
        // Kind 5 gets its first load from the refresh started in setData, whose onRefresh calls
        // getList, so only the other kinds fetch here.
        if (type != 5) {
            getList();
        }
    }

    public void initRefreshLayout() {
        WpRefreshView wpRefreshView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(wpRefreshView);
        // Load-more is switched off here, even though auto load-more and a footer view are
        // configured below.
        refreshLayout.setEnableLoadmore(false);
        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setAutoLoadMore(true);
    }


    @OnClick({R.id.tv_go})
    void tv_go() {
        // The event is posted 200 ms later through a Handler on the current thread's looper, while
        // close() runs at once.
        new Handler().postDelayed(() -> EventBus.getDefault().post(new EventBusBean(2, 3)), 200);
        close();
    }

    public void setRefreshLayout() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // No request is sent once every record is shown. For example, with total 25, pages
                // of 10, 10 and 5 rows bring the count to 25, and the next load-more only shows a
                // toast. Otherwise page is raised before getList so the next page is requested.
                if (adapter.getItemCount() == total) {
                    T.showShort(activity, "暂无更多");
                    refreshLayout.finishLoadmore();
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                // Both pull callbacks only delegate to the adapter's defaults.
                super.onPullingDown(refreshLayout, fraction);
            }

            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullDownReleasing(refreshLayout, fraction);
            }
        });
    }

    private void getList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("kind", String.valueOf(type));
        params.put("page", String.valueOf(page));

        // Page size is fixed at 10 rows per request.
        params.put("size", String.valueOf(10));

        okHttpHelper.requestGet("https://api.study-records.example/v2/record/lists", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String body) {
                StudyDateRecordBean studyDateRecordBean = MGson.newGson().fromJson(body, StudyDateRecordBean.class);

                // A code of 0 counts as success; any other code shows the message that CodeUtil
                // maps from the code and server text.
                if (studyDateRecordBean.getCode() == 0) {
                    // Page 1 replaces the list with setList, and the adapter is cleared first when
                    // data or its list is missing or empty.
                    if (page == 1) {
                        if (studyDateRecordBean.getData() == null || studyDateRecordBean.getData().getLists() == null || studyDateRecordBean.getData().getLists().size() == 0) {

                            adapter.clear();
                        }
                        if (studyDateRecordBean.getData() != null) {

                            total = studyDateRecordBean.getData().getTotal();
                            adapter.setList(studyDateRecordBean.getData().getLists());

                        }
                    } else {
                        // Later pages append with addMoreList. An empty page only shows a toast
                        // and leaves the rows and total as they were.
                        if (studyDateRecordBean.getData() == null || studyDateRecordBean.getData().getLists() == null || studyDateRecordBean.getData().getLists().size() == 0) {
                            T.showShort(activity, "暂无更多");
                        } else {
                            total = studyDateRecordBean.getData().getTotal();
                            adapter.addMoreList(studyDateRecordBean.getData().getLists());
                        }

                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(studyDateRecordBean.getCode(), studyDateRecordBean.getMsg()));

                }
                // The empty-state view is updated from the current item count after every
                // response, whether it succeeded or not.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_wrong), R.mipmap.ic_no_data_8, adapter.getItemCount());

                // The "go" button shows only when the list is empty.
                if (adapter.getItemCount() == 0) {
                    tv_go.setVisibility(View.VISIBLE);
                    tv_go.setText(getTxtString(R.string.go_exer));
                } else
                    tv_go.setVisibility(View.GONE);

                refreshLayout.finishRefreshing();
            }

            @Override
            public void error() {
                // After a failed first page only the refresh ends. A failed later page ends
                // load-more and steps page back: a failed page 3 leaves page at 2, so the next
                // load-more asks for page 3 again.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    page--;
                }
                setNoNet(layout_no_data, txt_no_data);
            }
        });
    }

    private void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<StudyDateRecordBean.DataBean.ListBean>(mRecyclerView, R.layout.item_answer_record){

            @Override
            protected void setView(CanHolderHelper helper, int position, StudyDateRecordBean.DataBean.ListBean bean) {

                // The correct rate is computed from correct_num over all_num. addtime is
                // multiplied by 1000L, turning seconds into milliseconds in long arithmetic before
                // formatDate.
                helper.setText(R.id.tv_paper_name,bean.getPaper_name())
                        .setText(R.id.tv_correct_rate,"正确率"+ StringUtils.getPercent(bean.getCorrect_num(),bean.getAll_num()))
                        .setText(R.id.tv_total_num,String.valueOf(bean.getAll_num()))
                        .setText(R.id.tv_answer_correctly,String.valueOf(bean.getCorrect_num()))
                        .setText(R.id.tv_answer_wrong,String.valueOf(bean.getError_num()))
                        .setText(R.id.tv_not_answer,String.valueOf(bean.getNotdo_num()))
                        .setText(R.id.tv_when,String.format(getTxtString(R.string.when), StringUtils.timeConversion(bean.getUse_time())))
                        .setText(R.id.tv_time_solve,String.format(getTxtString(R.string.time_solve), StringUtils.formatDate(bean.getAddtime()*1000L)));

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only the child with id item gets a listener, so taps reach onItemChildClick
                // through that view.
                helper.setItemChildClickListener(R.id.item);
            }
        };

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View childView, int position) {
                super.onItemChildClick(childView, position);

                StudyDateRecordBean.DataBean.ListBean item = (StudyDateRecordBean.DataBean.ListBean) adapter.getItem(position);

                // The fragment's own kind and title are passed along with the tapped row's paper
                // name and id.
                PractiseAnalysisActivity.activityTo(activity, type, title, item.getPaper_name(), item.getId());

            }
        });
    }

}
