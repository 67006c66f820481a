/*
 * Runs a chapter keyword search for the current exam and shows the matches as expandable chapter
 * rows, next to a stored search history panel. A keyword comes in from the Enter key or a tap on a
 * history row. Either path puts it in the content field, hides the history scroll view and calls
 * startRefresh, whose onRefresh callback runs getList to post the keyword and fill the results
 * adapter. Tapping a result row toggles its selection and rebinds the list, so selected rows show
 * a nested list of child chapters, each of which opens the practice screen. History is kept in
 * mUserInfo and mirrored in historyAdapter; each add, delete or clear writes both and then shows
 * or hides the clear button.
 */
package com.beldevel.eduWp.activity.main.exam.chapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.ChapterSearchBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnKeyListener so the search box can start a search from the Enter key.
 */
public class ChapterSearchActivity extends BaseActivity implements View.OnKeyListener {
    @BindView(R.id.layout_search)
    LinearLayout layout_search;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.edit_content)
    EditText edit_content;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.historyRecyclerView)
    RecyclerView historyRecyclerView;
    @BindView(R.id.btn_del)
    TextView btn_del;

    /**
     * Top-level search results. setHistoryRecyclerView and the clear dialog read its item count,
     * so it must exist before either runs.
     */
    CanRVAdapter<ChapterSearchBean.DataBean> adapter;
    private CanRVAdapter<String> historyAdapter;
    /**
     * Current search keyword. It is shared by the Enter handler, history taps, getList and the
     * child-row click, which forwards it to the practice screen. It is trimmed when typed, but
     * taken as stored when picked from history.
     */
    private String content = "";

    /**
     * Opens this screen from the given activity with a zoom transition.
     */
    public static void activityTo(Activity activity){
        Intent intent = new Intent(activity, ChapterSearchActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.acty_practise_chapter_search;
    }

    @Override
    protected String setTitle() {
        return null;
    }


    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {

    }

    /**
     * Order matters: setRecyclerView must create the results adapter before
     * setHistoryRecyclerView, which reads adapter.getItemCount() when the stored history is empty.
     */
    @Override
    protected void setData() {
        layout_search.setVisibility(View.VISIBLE);
        edit_content.setOnKeyListener(this);
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
        setHistoryRecyclerView();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on key release, so one Enter press gives one search. Key-down events return
        // false and pass through to the EditText.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                // Enter key starts the search
                case KeyEvent.KEYCODE_ENTER:
                    content = edit_content.getText().toString().trim();
                    // An empty keyword shows a toast and consumes the key, so nothing is searched
                    // or added to history.
                    if(content == null || TextUtils.isEmpty(content)){
                        T.showShort(activity,"请输入关键字");
                        return true;
                    }
                    // Closes the soft keyboard using the decor view's window token before the
                    // results appear.
                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    addHistory(content);


                    // Hiding the history scroll view reveals the results. startRefresh then drives
                    // onRefresh into getList, so content must be set before this call.
                    scrollView.setVisibility(View.GONE);
                    refreshLayout.startRefresh();

                    return true;
                default:
                    // Other released keys are handed to Activity.onKeyUp.
                    return super.onKeyUp(keyCode, event);
            }
        }
        return false;
    }
    /**
     * Installs the app's refresh view as the header and a loading view as the footer, and turns
     * auto load-more on.
     */
    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(activity);
        refreshLayout.setBottomView(bottomView);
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
                // Each refresh, whether from startRefresh or a pull, re-runs the search for the
                // current keyword.
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // No further page is requested and the footer is closed at once, so the results
                // are only the single response from getList.
                refreshLayout.finishLoadmore();
            }
        });
    }
    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);

        adapter = new CanRVAdapter<ChapterSearchBean.DataBean>(mRecyclerView, R.layout.item_practise_chapter) {
            @Override
            protected void setView(CanHolderHelper helper, final int position, final ChapterSearchBean.DataBean item) {
                if (item.isSel()) {
                    helper.setImageResource(R.id.item_sel, R.mipmap.ic_practise_chapter_n);
                    helper.setVisibility(R.id.line, View.VISIBLE);
                    if (item.getChild_items() != null && item.getChild_items().size() > 0) {
                        helper.setVisibility(R.id.mRecyclerView, View.VISIBLE);
                        // The nested adapter is rebuilt on every bind of an expanded row, so it
                        // always matches item.getChild_items(). The parent name is passed on for
                        // the practice screen.
                        setRecyclerView(helper.getView(R.id.mRecyclerView), item.getChild_items(), item.getName());
                    } else {
                        helper.setVisibility(R.id.mRecyclerView, View.GONE);
                    }
                } else {
                    helper.setImageResource(R.id.item_sel, R.mipmap.ic_practise_chapter_p);
                    helper.setVisibility(R.id.line, View.GONE);
                    helper.setVisibility(R.id.mRecyclerView, View.GONE);
                }
                helper.setText(R.id.item_name, item.getName());
                helper.setVisibility(R.id.txt_total, View.VISIBLE);

                helper.setText(R.id.txt_total, item.getTotal() + "题");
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
                ChapterSearchBean.DataBean item = adapter.getItem(position);
                // Flips selection on tap. notifyDataSetChanged rebinds every row, so several rows
                // can be expanded at once.
                item.setSel(!item.isSel());
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Fills a nested list with the child chapters of one parent, showing only the name and
     * question count; the progress layout and go button stay hidden.
     */
    public void setRecyclerView(RecyclerView recyclerView, final List<ChapterSearchBean.DataBean.ListBean> chapterChildBeans, final String parentName) {
        RecyclerViewHelp.setVertical(activity, recyclerView);
        final CanRVAdapter adapter = new CanRVAdapter<ChapterSearchBean.DataBean.ListBean>(recyclerView, R.layout.item_practise_chapter_child) {
            @Override
            protected void setView(CanHolderHelper helper, final int position, ChapterSearchBean.DataBean.ListBean item) {
                // The bottom divider is dropped on the last row: with 3 children, position 2
                // equals size - 1, so that row gets no line.
                if (position == chapterChildBeans.size() - 1) {
                    helper.setVisibility(R.id.line_bottom, View.GONE);
                } else {
                    helper.setVisibility(R.id.line_bottom, View.VISIBLE);
                }
                helper.setText(R.id.item_name, item.getName());
                helper.setTextColorRes(R.id.item_name, R.color.main_666);

                helper.setVisibility(R.id.layout_progress, View.GONE);
                helper.setVisibility(R.id.btn_go, View.GONE);
                helper.setVisibility(R.id.txt_total, View.VISIBLE);
                helper.setText(R.id.txt_total,item.getTotal()+"题");
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setList(chapterChildBeans);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                ChapterSearchBean.DataBean.ListBean item = (ChapterSearchBean.DataBean.ListBean) adapter.getItem(position);
                // Opens the practice screen for the tapped child with its name, child_site_id, the
                // "chapter" mode, the parent name and the current keyword.
                PractiseChapterActivity.activityTo(activity, item.getName(), item.getChild_site_id(), "chapter", parentName,content);
            }
        });

    }

    /**
     * Posts the current exam's subject_id and the keyword to the search endpoint. With an empty
     * keyword it returns without sending a request.
     */
    public void getList() {
        if(content == null || TextUtils.isEmpty(content)){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("subject_id", mUserInfo.getCurrent_exam_id());
        params.put("content", content);
        okHttpHelper.requestPost("https://api.eduapp.example/v2/search", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // On a network error the refresh ends and the no-network view is shown. Earlier
                // results stay in the adapter.
                refreshLayout.finishRefreshing();
                setNoNet(layout_no_data, txt_no_data);
            }

            @Override
            public void response(String content) {
                ChapterSearchBean bean = MGson.newGson().fromJson(content, ChapterSearchBean.class);
                if (bean.getCode() == 0 && bean.getData() != null) {
                    adapter.clear();
                    adapter.setList(bean.getData());
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_search), R.mipmap.ic_no_data_5, adapter.getItemCount());
                refreshLayout.finishRefreshing();
            }
        });
    }

    /**
     * A vertical list of stored keywords. Each row has two click targets: item re-runs that search
     * and item_del removes it.
     */
    public void setHistoryRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyRecyclerView.setLayoutManager(layoutManager);
        historyRecyclerView.setHasFixedSize(true);

        historyAdapter = new CanRVAdapter<String>(historyRecyclerView, R.layout.item_search_history) {
            @Override
            protected void setView(CanHolderHelper helper, int position, String item) {
                helper.setText(R.id.item_name, item);
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.item_del);
            }
        };
        historyRecyclerView.setAdapter(historyAdapter);
        historyAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                switch (view.getId()){
                    case R.id.item:
                        // Puts the stored keyword into the field and the box with the cursor at
                        // the end, then refreshes as the Enter path does, without adding to
                        // history.
                        scrollView.setVisibility(View.GONE);
                        content = historyAdapter.getItem(position).toString();
                        edit_content.setText(content);
                        edit_content.setSelection(content.length());
                        refreshLayout.startRefresh();

                        break;
                    case R.id.item_del:
                        // After the removal it stores the remaining list, or a new empty list when
                        // nothing is left, so the stored and shown history stay equal.
                        historyAdapter.removeItem(position);
                        List<String> list = historyAdapter.getList();
                        if(list != null && list.size() >0){
                            mUserInfo.setSearchChapterHistory(list);
                        }else {
                            mUserInfo.setSearchChapterHistory(new ArrayList<String>());
                        }
                        if(historyAdapter.getItemCount() == 0){
                            btn_del.setVisibility(View.GONE);
                        }else {
                            btn_del.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }

        });
        // With no stored history, the history panel and clear button are hidden and the
        // empty-state view is given the results count.
        historyAdapter.setList(mUserInfo.getSearchChapterHistory());
        if(historyAdapter.getItemCount() == 0){
            btn_del.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_search), R.mipmap.ic_no_data_5, adapter.getItemCount());
        }else {
            btn_del.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Asks for confirmation. The left button only dismisses. The right button clears the stored
     * history and the adapter, then hides the clear button and history panel and shows the no_data
     * empty state.
     */
    @OnClick(R.id.btn_del)
    void btn_del(){
        DialogHelper.defaultDialog(activity, "是否清空历史记录?", new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                dialog.dismiss();
                mUserInfo.setSearchChapterHistory(new ArrayList<String>());
                historyAdapter.clear();
                if(historyAdapter.getItemCount() == 0){
                    btn_del.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_data), R.mipmap.ic_no_data_1, adapter.getItemCount());
                }else {
                    btn_del.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    @OnClick(R.id.btn_cancel)
    void cancel() {
        if(scrollView.getVisibility() == View.GONE){
            scrollView.setVisibility(View.VISIBLE);
        }else {
            close();
        }
    }

    /**
     * Appends the keyword to the stored history and shows it. When history exists, the keyword is
     * added only if it does not occur in getSearchChapterHistoryString(). Because String.contains
     * matches substrings, "set" is skipped when that string already contains "sets". New keywords
     * go at the end of the list.
     */
    public void addHistory(String content){
        List<String> list = mUserInfo.getSearchChapterHistory();
        if(list != null && list.size()>0){
            if(!mUserInfo.getSearchChapterHistoryString().contains(content)){
                list.add(content);
                historyAdapter.setList(list);
                mUserInfo.setSearchChapterHistory(list);
            }
        }else {
            // With null or empty history, a new list is started with only this keyword.
            list = new ArrayList<>();
            list.add(content);
            historyAdapter.setList(list);
            mUserInfo.setSearchChapterHistory(list);
        }
        if(historyAdapter.getItemCount() == 0){
            btn_del.setVisibility(View.GONE);
        }else {
            btn_del.setVisibility(View.VISIBLE);
        }

    }
}
