/*
 * Shows a paged list of comments for one goods item, lets the user post a comment with the Enter
 * key, and toggles a like on each entry. setData wires the scroll, refresh and list views, loads
 * the user's avatar, then starts a refresh. onRefresh and onLoadMore set the shared page counter
 * and call getData, whose callback replaces the adapter items when page is 1 and appends them
 * otherwise. A successful post resets page to 1 and reloads. A successful like flips is_star and
 * star_count on the local item without reloading, and each list response shows the total in a
 * header and posts it over EventBus.
 */
package com.beldevel.eduWp.activity.main.home.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.CommentBean;
import com.beldevel.eduWp.bean.InfoBean;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.Utils;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnKeyListener so that initData can hand key events from edit_comment to onKey.
 */
public class CommentActivity extends BaseActivity implements View.OnKeyListener {
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_avatar)
    CircleImageView img_avatar;
    @BindView(R.id.edit_comment)
    EditText edit_comment;
    @BindView(R.id.txt_total_num)
    TextView txt_total_num;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    /**
     * Raw adapter whose items are CommentBean.DataBean.ChildBean, so every getItem result is cast
     * back to that type.
     */
    CanRVAdapter adapter;
    /**
     * goods_id comes from the launching intent, and page is 1-based and shared by refresh,
     * load-more, error rollback and comment submission.
     */
    private int goods_id = 0, page = 1;
    private int total = 0;//总数

    /**
     * Passes the goods id as the "goods_id" extra that initData reads back, and applies the zoom
     * transition right after startActivity.
     */
    public static void activityTo(Activity activity, int goods_id) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("goods_id", goods_id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_comment;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "评论列表";
    }

    @Override
    protected void initData() {
        // A missing extra yields 0, which is still sent as goods_id in the list and post requests.
        goods_id = getIntent().getIntExtra("goods_id", 0);
        edit_comment.setOnKeyListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the screen adds another layout listener to the
        // decor view.
        addKeyBoardShowListener(activity);
    }

    /**
     * Hides the avatar beside the input while the soft keyboard is open, judged by how much of the
     * root view lies below the visible display frame.
     */
    public void addKeyBoardShowListener(final Activity activity) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                // Example: a root height of 2000 and a visible bottom of 1200 give 800, so the
                // keyboard counts as open; a gap under 200, such as a navigation bar, counts as
                // closed.
                int keypadHeight = screenHeight - r.bottom;
                if (keypadHeight < 200) {
                    img_avatar.setVisibility(View.VISIBLE);
                } else {
                    img_avatar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void setData() {
        initScroll();
        initRefreshLayout();
        // The header, footer and listener are set before the first load, and setRecyclerView runs
        // before startRefresh because the getData callbacks use adapter.
        setRefreshLayout();

        setRecyclerView();
        userInfo();
        // Starts the first page load through the refresh listener's onRefresh, which is the only
        // place the initial getData is triggered.
        refreshLayout.startRefresh();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-up is handled, so one Enter press submits once; key-down events fall through to
        // return false and reach the EditText.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    String content = edit_comment.getText().toString().trim();
                    // Trimming turns whitespace-only input into an empty string, which consumes
                    // the key and shows a prompt instead of sending.
                    if (TextUtils.isEmpty(content)) {
                        T.showShort(activity, "请输入评论内容");
                        return true;
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    // Restores the avatar at once after hiding the keyboard, instead of waiting
                    // for the layout listener to report the change.
                    img_avatar.setVisibility(View.VISIBLE);
                    comment(content);
                    return true;
                default:
                    // Other keys are delegated to the activity's onKeyUp, and its result decides
                    // whether the EditText still gets the key.
                    return super.onKeyUp(keyCode, event);
            }
        }
        return false;
    }


    /**
     * Allows pull-to-refresh only while the scroll view is at the top; once it has scrolled down,
     * refresh and overscroll are turned off so that drags move the content.
     */
    public void initScroll() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= 0) {
                    refreshLayout.setNestedScrollingEnabled(true);
                    refreshLayout.setEnableOverScroll(true);
                    refreshLayout.setEnableRefresh(true);
                } else {
                    refreshLayout.setNestedScrollingEnabled(false);
                    refreshLayout.setEnableOverScroll(false);
                    refreshLayout.setEnableRefresh(false);
                }
            }
        });
    }

    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);

        refreshLayout.setOverScrollRefreshShow(false);
        // With auto load-more on, reaching the bottom triggers onLoadMore without a pull.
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
                // Resetting to the first page makes the response replace the list instead of
                // appending to it.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is incremented before the request, and error() decrements it again so
                // that the next load-more retries the same page.
                page++;
                getData();
            }
        });

    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);

        // Binds each comment row: the avatar, an optional official reply, the name, the content
        // with its time, and the like icon with its count.
        adapter = new CanRVAdapter<CommentBean.DataBean.ChildBean>(mRecyclerView, R.layout.item_comment) {
            @Override
            protected void setView(CanHolderHelper helper, final int position, CommentBean.DataBean.ChildBean bean) {
                GlideUtils.loadAvatar(activity, bean.getMember_avatar(), (ImageView) helper.getView(R.id.item_avatar));

                TextView item_relay = helper.getTextView(R.id.item_relay);
                // The reply is shown only when a replys object exists with a positive comment_id;
                // its prefix appears in the text and is also passed as the match argument with a
                // red colour and a 15dp size.
                if (bean.getReplys() != null && bean.getReplys().getComment_id() > 0) {
                    item_relay.setVisibility(View.VISIBLE);
                    item_relay.setText(StringUtils.matcherSearchText(
                            Color.parseColor("#FF2929"),
                            Utils.dip2px(activity, 15),
                            0,
                            "示例教育官方：" + bean.getReplys().getContent(),
                            "示例教育官方："
                    ));
                } else {
                    item_relay.setVisibility(View.GONE);
                }
                helper.setText(R.id.item_name, bean.getMember_name());
                // addtime is in seconds; the 1000L makes the multiplication long, since seconds
                // times 1000 exceeds the int range.
                String time = StringUtils.getTimeFormatText(bean.getAddtime() * 1000L);
                TextView item_content = helper.getTextView(R.id.item_content);
                // The time is appended after four spaces and passed as the match argument, so the
                // grey 15dp styling goes to the time and not to the comment body.
                item_content.setText(StringUtils.matcherSearchText(
                        Color.parseColor("#AEAEAE"),
                        Utils.dip2px(activity, 15),
                        0,
                        bean.getContent() + "    " + time,
                        time
                ));
                TextView item_praise = helper.getTextView(R.id.item_praise);
                // Only is_star == 1 counts as liked; any other value shows the unliked icon.
                if (bean.getIs_star() == 1) {
                    StringUtils.setTextViewDraw(activity, item_praise, R.mipmap.ic_comment_praise_p, 1);
                } else {
                    StringUtils.setTextViewDraw(activity, item_praise, R.mipmap.ic_comment_praise_n, 1);
                }
                item_praise.setText(String.valueOf(bean.getStar_count()));
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only item_praise is registered for child clicks, so taps elsewhere on a row do
                // nothing.
                helper.setItemChildClickListener(R.id.item_praise);
            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                CommentBean.DataBean.ChildBean bean = (CommentBean.DataBean.ChildBean) adapter.getItem(position);
                // The position is passed so that the callback updates the same adapter slot; if
                // the list reloads in between, that slot may hold a different comment.
                praise(bean.getId(), position);
            }
        });
    }


    /**
     * 获取数据
     */
    public void getData() {
        HashMap param = new HashMap();
        param.put("goods_id", String.valueOf(goods_id));
        param.put("page", String.valueOf(page));
        // Page size is fixed at 100 comments per request.
        param.put("size", String.valueOf(100));
        okHttpHelper.requestGet("https://edu-api.example/v1/comment/lists", param, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void error() {
                // Stops whichever indicator is running; on a failed load-more it also rolls the
                // page back.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    page--;
                }
                // Passes the current adapter count to setNoData, so a failed refresh keeps the
                // rows that were already shown.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_comment), R.mipmap.ic_no_data_1, adapter.getItemCount());
            }

            @Override
            public void response(String result) {
                CommentBean bean = MGson.newGson().fromJson(result, CommentBean.class);
                if (bean.getCode() == 0 && bean.getData() != null) {
                    total = bean.getData().getTotal();
                    txt_total_num.setText("共 " + total + " 条评论");
                    // Posts the total in an EventBusBean tagged 38 for any subscribers, on every
                    // successful page response.
                    EventBus.getDefault().post(new EventBusBean(38, total));
                    if (page == 1) {
                        // An empty or null first page clears the adapter explicitly before
                        // setList, so that stale rows from an earlier load disappear.
                        if (bean.getData().getLists() == null || bean.getData().getLists().size() == 0) {
                            adapter.clear();
                        }
                        adapter.setList(bean.getData().getLists());
                    } else {
                        adapter.addMoreList(bean.getData().getLists());
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
                // The indicator is finished whether the server returned success or an error code.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_comment), R.mipmap.ic_no_data_1, adapter.getItemCount());
            }
        });
    }


    /**
     * 评论提交
     */
    public void comment(String content) {
        // Sends the trimmed text for the current goods_id, and both start and error leave the UI
        // unchanged.
        HashMap map = new HashMap();
        map.put("goods_id", String.valueOf(goods_id));
        map.put("content", content);
        okHttpHelper.requestPost("https://edu-api.example/v1/comment/add", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String result) {
                BaseBean bean = MGson.newGson().fromJson(result, BaseBean.class);
                if (bean.getCode() == 0) {
                    // On success it clears the input and reloads from page 1, so the new comment
                    // and the updated total appear.
                    edit_comment.setText("");
                    page = 1;
                    getData();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }


    /**
     * 评论点赞
     */
    public void praise(int comment_id, final int position) {
        // The server toggles the like, and the local update below mirrors that toggle.
        HashMap map = new HashMap();
        map.put("comment_id", String.valueOf(comment_id));
        okHttpHelper.requestPost("https://edu-api.example/v1/comment/star", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("点赞中", false);
            }

            @Override
            public void error() {
                hideLoadingNoDelay();
            }

            @Override
            public void response(String result) {
                hideLoadingNoDelay();
                BaseBean bean = MGson.newGson().fromJson(result, BaseBean.class);
                if (bean.getCode() == 0) {
                    // Example: a liked item with a count of 5 becomes unliked with 4, and an
                    // unliked item with 5 becomes liked with 6; notifyDataSetChanged then rebinds
                    // every visible row.
                    CommentBean.DataBean.ChildBean item = (CommentBean.DataBean.ChildBean) adapter.getItem(position);
                    if (item.getIs_star() == 1) {
                        item.setIs_star(0);
                        item.setStar_count(item.getStar_count() - 1);
                    } else {
                        item.setIs_star(1);
                        item.setStar_count(item.getStar_count() + 1);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }


    /**
     * 获取用户信息
     */
    public void userInfo() {
        // Sends an empty parameter map and loads the avatar only when the whole data, member and
        // profile chain is present.
        HashMap map = new HashMap();
        okHttpHelper.requestPost("https://edu-api.example/v1/mine/profile", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String result) {
                hideLoading();
                InfoBean bean = MGson.newGson().fromJson(result, InfoBean.class);
                if (bean.getCode() == 0 && bean.getData() != null && bean.getData().getMember() != null && bean.getData().getMember().getProfile() != null) {
                    GlideUtils.loadAvatar(activity, bean.getData().getMember().getProfile().getAvatar(), img_avatar);
                }
            }
        });

    }


}
