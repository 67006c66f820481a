/*
 * Shows one community post, whose id is the intent extra "id", and lets the user comment, reply,
 * like, favorite, follow the author, delete their own comments, share the post to WeChat and
 * unlock article posts. The order is fixed: initData sets up WeChat and EventBus, setData builds
 * the comment adapter and calls getInfo, and a successful getInfo stores the post in data, fills
 * the header and then calls getCommentList. Two fields carry state between handlers. data stays
 * null until the first detail response arrives, and comments_id chooses whether Enter posts a new
 * comment or a reply. Sharing sets WXEntryActivity.mini_app_share_dynamic_lock to 1, and an
 * EventBus event with tag 56 triggers unLock followed by forward.
 */
package com.beldevel.eduWp.activity.main.community.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.community.user.CommunityUserActivity;
import com.beldevel.eduWp.activity.main.user.mine.ImageShowActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.CommunityCommentBean;
import com.beldevel.eduWp.bean.CommunityInfoBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.FileUtil;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.HtmlFormat;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.Utils;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.share.ImageUtil;
import com.beldevel.eduWp.wxapi.WXEntryActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帖子详情
 */
public class CommunityDetailActivity extends BaseActivity implements View.OnKeyListener {
    /**
     * Views injected by ButterKnife from the layout that getLayoutId returns.
     */
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_question)
    TextView txt_question;
    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.txt_comment_num)
    TextView txt_comment_num;
    @BindView(R.id.txt_content)
    TextView txt_content;
    /**
     * Container that btn_lock renders to a bitmap to make the share thumbnail.
     */
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.btn_praise)
    TextView btn_praise;
    @BindView(R.id.btn_star)
    TextView btn_star;
    @BindView(R.id.btn_attention)
    TextView btn_attention;
    @BindView(R.id.txt_official)
    TextView txt_official;
    /**
     * Image grid for the post; setInfoData hides it for article posts (type 2) and when the image
     * string is empty.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.edit_comment)
    EditText edit_comment;
    @BindView(R.id.commentRecyclerView)
    RecyclerView commentRecyclerView;
    @BindView(R.id.btn_community_share)
    ImageButton btn_community_share;
    /**
     * Shows the HTML body of type-2 article posts; onDestroy tears it down and sets the field to
     * null.
     */
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.layout_web)
    RelativeLayout layout_web;
    /**
     * Overlay shown while an article is still locked (is_unlock == 0); lock() hides it.
     */
    @BindView(R.id.layout_lock)
    LinearLayout layout_lock;
    /**
     * Image grid adapter; setRecyclerView builds a new one on every call.
     */
    CanRVAdapter<String> adapter;
    /**
     * Created once in setCommentRecyclerView; each comment list response replaces its whole list.
     */
    CanRVAdapter<CommunityCommentBean.DataBean.ChildBean> commentAdapter;
    /**
     * WeChat API handle; initWx creates it and btn_lock uses it.
     */
    private IWXAPI api;

    /**
     * Only the post id is passed in; every request later reads it back with
     * getIntent().getStringExtra("id") instead of keeping it in a field.
     */
    public static void activityTo(Activity context, String id) {
        Intent intent = new Intent(context, CommunityDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_community_detail;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "详情";
    }

    /**
     * When empty, Enter posts a top-level comment through comment(). When set, it holds the id of
     * the comment or reply being answered and Enter calls reply(). Tapping a comment row or a
     * reply line sets it, and a successful comment or reply clears it.
     */
    private String comments_id = "";

    @Override
    protected void initData() {
        initWx();
        // Resets the static share flag in WXEntryActivity; btn_lock sets it to 1 just before
        // sending a share.
        WXEntryActivity.mini_app_share_dynamic_lock = 0;
        edit_comment.setOnKeyListener(this);
        // Registration lets onMessageEvent receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Stops and clears the WebView, loads a blank page, pauses it, detaches its children and
        // only then destroys it.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.loadUrl("about:blank");
            mWebView.onPause();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * Delivered on the main thread. Only tag 56 is handled: it sends unLock and then forward, two
     * separate POSTs whose responses can come back in either order. Other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean messageEvent) {
        switch (messageEvent.getTag()) {
            case 56:
                unLock();
                forward();
                break;
        }
    }

    /**
     * Asks the server to unlock this post. On code 0 it calls lock(), which removes the overlay
     * and stretches the web area; failures and non-zero codes are ignored.
     */
    public void unLock() {
        HashMap<String, String> map = new HashMap<>();
        map.put("posts_id", getIntent().getStringExtra("id"));
        okHttpHelper.requestPost("https://api.edu-app.example/v1/community/unlock", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String content) {
                BaseBean bean = MGson.newGson().fromJson(content, BaseBean.class);
                if (bean.getCode() == 0) {
                    lock();
                }
            }
        });
    }

    /**
     * Reports a forward of this post; the response and any error are ignored.
     */
    public void forward() {
        HashMap<String, String> map = new HashMap<>();
        map.put("posts_id", getIntent().getStringExtra("id"));
        okHttpHelper.requestPost("https://api.edu-app.example/v1/community/forward", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String content) {

            }
        });
    }

    @Override
    protected void setData() {
        // setCommentRecyclerView must run before getInfo, because a successful getInfo calls
        // getCommentList, which calls commentAdapter.setList.
        btn_community_share.setVisibility(View.VISIBLE);
        setCommentRecyclerView();
        getInfo();
    }

    /**
     * Splits the comma-separated URL string into a list, so "a.jpg,b.jpg" gives two cells;
     * String.split drops trailing empty pieces, so "a.jpg," gives one. The imageViews array and
     * the URL array both go to ImageShowActivity together with the tapped position.
     */
    public void setRecyclerView(String images) {
        String[] imageUrl = images.split(",");
        List<String> list = Arrays.asList(imageUrl);

        ImageView[] imageViews = new ImageView[list.size()];
        RecyclerViewHelp.setGrid(activity, mRecyclerView, 3, 5, 5);

        adapter = new CanRVAdapter<String>(mRecyclerView, R.layout.item_community_image) {
            @Override
            protected void setView(CanHolderHelper helper, int position, String s) {
                // Each cell stores its ImageView by position as it binds; slots for cells that
                // have not bound yet stay null.
                imageViews[position] = helper.getView(R.id.item_img);
                GlideUtils.loadImg(activity, s, R.color.grey_200, R.color.grey_200, helper.getView(R.id.item_img));
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item_img);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);

                ImageShowActivity.startImageActivity(activity, imageViews, imageUrl, position);
            }
        });
        adapter.setList(list);
    }

    /**
     * Sets up the comment list once. Each row binds one top-level comment, and addReply draws that
     * comment's replies into the row.
     */
    public void setCommentRecyclerView() {

        RecyclerViewHelp.setVertical(activity, commentRecyclerView);
        commentAdapter = new CanRVAdapter<CommunityCommentBean.DataBean.ChildBean>(commentRecyclerView, R.layout.item_community_comment) {
            @Override
            protected void setView(CanHolderHelper helper, int position, CommunityCommentBean.DataBean.ChildBean bean) {
                GlideUtils.loadAvatar(activity, bean.getFrom_avatar(), helper.getView(R.id.item_avatar));
                helper.setText(R.id.item_name, bean.getFrom_nickname());
                helper.setText(R.id.item_content, bean.getContent());
                // addtime is in seconds. The long literal makes the multiplication run in long, so
                // 1,700,000,000 becomes 1,700,000,000,000 ms instead of overflowing int.
                helper.setText(R.id.item_time, StringUtils.getTimeFormatText(bean.getAddtime() * 1000L));

                helper.setText(R.id.item_praise, String.valueOf(bean.getStar_num()));
                helper.setText(R.id.item_comment, String.valueOf(bean.getComment_num()));

                LinearLayout item_layout_relay = helper.getView(R.id.item_layout_relay);
                // The reply block is shown only when replies exist, and the expand label only when
                // there are more than three. For example, five collapsed replies show three lines
                // and "查看全部5条回复 >"; expanded, they show five lines and "收起全部".
                List<CommunityCommentBean.DataBean.ChildBean.ReplyBean> list = bean.getChild_comments();
                if (list != null && list.size() > 0) {
                    item_layout_relay.setVisibility(View.VISIBLE);

                    LinearLayout layout = helper.getView(R.id.item_add_view);
                    addReply(layout, list, bean.isShowCommentAll());
                    TextView item_comment_more = helper.getView(R.id.item_comment_more);
                    if (list.size() > 3) {
                        item_comment_more.setVisibility(View.VISIBLE);
                        if (bean.isShowCommentAll()) {
                            item_comment_more.setText("收起全部");
                        } else {
                            item_comment_more.setText("查看全部" + list.size() + "条回复 >");
                        }
                    } else {
                        item_comment_more.setVisibility(View.GONE);
                    }
                } else {
                    item_layout_relay.setVisibility(View.GONE);
                }

                TextView textView = helper.getTextView(R.id.item_praise);
                // is_stared == 1 picks the pressed praise icon; any other value picks the normal
                // one.
                if (bean.getIs_stared() == 1) {
                    StringUtils.setTextViewDraw(activity, textView, R.mipmap.ic_community_s_praise_p, 3);
                } else {
                    StringUtils.setTextViewDraw(activity, textView, R.mipmap.ic_community_s_praise, 3);
                }

                // Member type "g" shows the 官方 badge, "t" shows 老师, and any other value hides it.
                // Putting the constant first keeps a null type from throwing.
                if ("g".equals(bean.getFrom_member_type())) {
                    helper.setVisibility(R.id.item_official, View.VISIBLE);
                    helper.setText(R.id.item_official, "官方");
                } else if ("t".equals(bean.getFrom_member_type())) {
                    helper.setVisibility(R.id.item_official, View.VISIBLE);
                    helper.setText(R.id.item_official, "老师");
                } else {
                    helper.setVisibility(R.id.item_official, View.GONE);
                }

                // Rows are recycled, so the author badge is reset to GONE first. It is shown again
                // only once the post detail has loaded and this commenter's id equals the post
                // author's id.
                helper.setVisibility(R.id.item_author, View.GONE);
                if (data != null) {
                    if (bean.getMember_id().equals(data.getMember_id())) {
                        helper.setVisibility(R.id.item_author, View.VISIBLE);
                    }
                }


            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Registers child clicks on the avatar, name, whole row, praise count and expand
                // label, plus a long click on the whole row.
                helper.setItemChildClickListener(R.id.item_avatar);
                helper.setItemChildClickListener(R.id.item_name);
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.item_praise);
                helper.setItemChildClickListener(R.id.item_comment_more);
                helper.setItemChildLongClickListener(R.id.item);
            }
        };
        commentRecyclerView.setAdapter(commentAdapter);

        commentAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                // Looks up the bound comment by adapter position, so the click acts on the current
                // list.
                CommunityCommentBean.DataBean.ChildBean bean = commentAdapter.getItem(position);
                switch (v.getId()) {
                    case R.id.item_praise:
                        // Passes the current like state; praise() turns it into the opposite
                        // op_type.
                        praise(bean.getId(), bean.getIs_stared());
                        break;
                    case R.id.item:
                        // Makes this comment the reply target, changes the hint and opens the
                        // keyboard, so the next Enter goes through reply().
                        comments_id = bean.getId();
                        edit_comment.setHint("回复" + bean.getFrom_nickname());
                        edit_comment.setFocusable(true);
                        edit_comment.setFocusableInTouchMode(true);
                        edit_comment.requestFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(edit_comment, 0);
                        break;
                    case R.id.item_avatar:
                    case R.id.item_name:
                        CommunityUserActivity.activityTo(activity, bean.getMember_id(), bean.getFrom_avatar(), bean.getFrom_nickname());
                        break;
                    case R.id.item_comment_more:
                        // The expanded flag lives on the bean, so it survives rebinding;
                        // notifyDataSetChanged rebinds all rows so addReply and the label pick it
                        // up.
                        bean.setShowCommentAll(!bean.isShowCommentAll());
                        commentAdapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public boolean onItemChildLongClick(View v, int position) {
                CommunityCommentBean.DataBean.ChildBean bean = commentAdapter.getItem(position);
                if (!mUserInfo.getUser_id().equals(bean.getMember_id())) {
                    return true;
                }
                DialogHelper.defaultDialog(activity, "是否确定删除？", new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog.dismiss();
                        // Deletion runs only after the right-hand button confirms.
                        remove(bean.getId());
                    }
                });
                return super.onItemChildLongClick(v, position);
            }

        });
    }


    /**
     * Clears the container first because the row view is recycled, then inflates one line per
     * reply. It shows at most three lines unless isShowAll is true, and every line except the last
     * shows the layout_null view.
     */
    public void addReply(LinearLayout layout, List<CommunityCommentBean.DataBean.ChildBean.ReplyBean> list, boolean isShowAll) {
        layout.removeAllViews();
        int maxSize = list.size();

        if (!isShowAll && list.size() > 3) {
            maxSize = 3;
        }

        for (int i = 0; i < maxSize; i++) {

            CommunityCommentBean.DataBean.ChildBean.ReplyBean bean1 = list.get(i);
            View view = inflateView(R.layout.item_community_reply);
            TextView item_name = (TextView) view.findViewById(R.id.item_name);
            View layout_null = view.findViewById(R.id.layout_null);
            // isAuthor marks the sender as the post author and isAuthor1 marks the recipient; both
            // stay false until data has loaded.
            boolean isAuthor = false, isAuthor1 = false;
            if (data != null) {
                if (data.getMember_id().equals(bean1.getMember_id())) {
                    isAuthor = true;
                }
                if (data.getMember_id().equals(bean1.getTo_member_id())) {
                    isAuthor1 = true;
                }
            }

            // With a recipient, sender A and author B produce "A 回复 B 作者 ：text". The prefix before
            // the text is passed separately, along with the words "回复" and "作者", for styling in
            // two colors. Without a recipient the line is "A：text", and "A：" is passed as the
            // prefix.
            if (!TextUtils.isEmpty(bean1.getTo_member_id())) {
                item_name.setText(StringUtils.matcherSearchTextMore(activity, Color.parseColor("#009697"), Color.parseColor("#999999"), Utils.dip2px(activity, 13), 0, bean1.getFrom_nickname() + (isAuthor ? " 作者 " : "") + " 回复 " + bean1.getTo_nickname() + (isAuthor1 ? " 作者 " : "") + "：" + bean1.getContent(),
                        bean1.getFrom_nickname() + (isAuthor ? " 作者 " : "") + " 回复 " + bean1.getTo_nickname() + (isAuthor1 ? " 作者 " : "") + "：", "回复", "作者"));
            } else {
                item_name.setText(StringUtils.matcherSearchText(Color.parseColor("#009697"), Utils.dip2px(activity, 13), 0, bean1.getFrom_nickname() + "：" + bean1.getContent(),
                        bean1.getFrom_nickname() + "："));
            }

            // The last line hides layout_null and every earlier line shows it.
            if (i == maxSize - 1) {
                layout_null.setVisibility(View.GONE);
            } else {
                layout_null.setVisibility(View.VISIBLE);
            }
            item_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replying to a reply line targets that reply's own id, and the request goes
                    // to add_child_comment.
                    comments_id = bean1.getId();
                    edit_comment.setHint("回复" + bean1.getFrom_nickname());
                    edit_comment.setFocusable(true);
                    edit_comment.setFocusableInTouchMode(true);
                    edit_comment.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(edit_comment, 0);
                }
            });
            item_name.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The same ownership check as for top-level comments: other users' replies
                    // consume the long press without a dialog.
                    if (!mUserInfo.getUser_id().equals(bean1.getMember_id())) {
                        return true;
                    }
                    DialogHelper.defaultDialog(activity, "是否确定删除？", new DialogHelper.OnClick() {
                        @Override
                        public void onClickLeft(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickRight(Dialog dialog) {
                            dialog.dismiss();
                            remove(bean1.getId());
                        }
                    });

                    return false;
                }
            });
            layout.addView(view);

        }
    }


    /**
     * Acts only on key-up. Enter sends the trimmed text: empty text shows a prompt that depends on
     * comments_id, and otherwise the keyboard is hidden and the text goes to comment() or reply().
     * Other keys are passed to the activity's onKeyUp.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                String content = edit_comment.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    if (StringUtils.isEmpty(comments_id)) {
                        T.showShort(activity, "请输入评论内容");
                    } else {
                        T.showShort(activity, "请输入回复内容");
                    }
                    return true;
                }
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                if (StringUtils.isEmpty(comments_id)) {
                    comment(content);
                } else {
                    reply(content);
                }
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * GET request for the post detail. On code 0 it stores data, fills the header and reloads the
     * comments; other codes show the server message, and network errors are ignored. comment() and
     * reply() call it again after success to refresh the header counts.
     */
    public void getInfo() {

        HashMap<String, String> map = new HashMap<>();
        map.put("posts_id", getIntent().getStringExtra("id"));
        okHttpHelper.requestGet("https://api.edu-app.example/v1/community/detail", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String content) {
                CommunityInfoBean bean = MGson.newGson().fromJson(content, CommunityInfoBean.class);
                if (bean.getCode() == 0) {
                    data = bean.getData();
                    setInfoData();
                    getCommentList();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /**
     * Null until the first successful getInfo. Every click handler that reads it returns early
     * while it is null.
     */
    private CommunityInfoBean.DataBean data = null;

    @OnClick({R.id.avatar, R.id.txt_name})
    void toUser() {
        if (data != null) {
            CommunityUserActivity.activityTo(activity, data.getMember_id(), data.getAvatar(), data.getNickname());
        }
    }

    /**
     * Fills the header from data, so it must only run after getInfo has set data. Type 0 hides the
     * title line and every other type shows it. Type 2 is an article: its body is rendered as HTML
     * in the WebView, with the lock overlay when is_unlock is 0. Other types show the body as
     * plain text.
     */
    public void setInfoData() {
        GlideUtils.loadAvatar(activity, data.getAvatar(), avatar);

        // Defaults to unlocked; only article posts read the server's is_unlock value.
        int is_unlock = 1;
        switch (data.getType()) {
            case 0:
                txt_question.setVisibility(View.GONE);
                break;
            default:
                txt_question.setVisibility(View.VISIBLE);
                txt_question.setText(data.getTitle());
                break;
        }

        txt_name.setText(data.getNickname());
        txt_time.setText(StringUtils.formatDate(data.getAddtime() * 1000L));
        txt_comment_num.setText(String.valueOf(data.getComment_num()));

        // The grid is hidden first so that a reload with no images does not leave old images
        // visible. It is shown again only for non-article posts with a non-empty image string.
        mRecyclerView.setVisibility(View.GONE);
        if (data.getType() != 2) {
            if (!StringUtils.isEmpty(data.getImages())) {
                mRecyclerView.setVisibility(View.VISIBLE);
                setRecyclerView(data.getImages());
            }
        }

        if (data.getIs_stared() == 1) {
            StringUtils.setTextViewDraw(activity, btn_praise, R.mipmap.ic_community_info_praise_p, 1);
        } else {
            StringUtils.setTextViewDraw(activity, btn_praise, R.mipmap.ic_community_info_praise_n, 1);
        }
        btn_praise.setText(String.valueOf(data.getStar_num()));

        if (data.getIs_faved() == 1) {
            StringUtils.setTextViewDraw(activity, btn_star, R.mipmap.ic_community_info_star_p, 1);
        } else {
            StringUtils.setTextViewDraw(activity, btn_star, R.mipmap.ic_community_info_star_n, 1);
        }
        btn_star.setText(String.valueOf(data.getFav_num()));

        // The follow button is hidden on the user's own posts, which needs a non-empty author id
        // equal to the logged-in user id. On other posts, is_followed == 1 gives the grey "已关注"
        // style and anything else the green "+关注" style.
        if (!TextUtils.isEmpty(data.getMember_id()) && data.getMember_id().equals(mUserInfo.getUser_id())) {
            btn_attention.setVisibility(View.GONE);
        } else {
            btn_attention.setVisibility(View.VISIBLE);
            if (data.getIs_followed() == 1) {
                btn_attention.setText("已关注");
                btn_attention.setTextColor(Color.parseColor("#B9B9B9"));
                btn_attention.setBackgroundResource(R.drawable.shape_stroke_gray_radius_15);
            } else {
                btn_attention.setText("+关注");
                btn_attention.setTextColor(getTxtColor(R.color.main_green));
                btn_attention.setBackgroundResource(R.drawable.shape_stroke_green_radius_15);
            }
        }

        // Same badge rule as the comment rows, applied to the post author.
        if ("g".equals(data.getMember_type())) {
            txt_official.setVisibility(View.VISIBLE);
            txt_official.setText("官方");
        } else if ("t".equals(data.getMember_type())) {
            txt_official.setVisibility(View.VISIBLE);
            txt_official.setText("老师");
        } else {
            txt_official.setVisibility(View.GONE);
        }

        if (data.getType() == 2) {
            //文章
            txt_content.setText(data.getContent());
            // The plain-text view is filled but hidden for articles; the web area shows the body
            // instead.
            txt_content.setVisibility(View.GONE);

            layout_web.setVisibility(View.VISIBLE);
            is_unlock = data.getIs_unlock();
            setWebView(data.getContent());
            if (is_unlock == 0) {
                layout_lock.setVisibility(View.VISIBLE);
            } else {
                lock();
            }
        } else {
            layout_web.setVisibility(View.GONE);
            txt_content.setVisibility(View.VISIBLE);
            txt_content.setText(data.getContent());
        }
    }

    /**
     * Hides the lock overlay and sets the web container to MATCH_PARENT in both directions so the
     * whole article shows. It is used when an article arrives unlocked and after a successful
     * unLock.
     */
    private void lock() {
        layout_lock.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout_web.setLayoutParams(layoutParams);
    }

    /**
     * Configures the WebView with JavaScript, file access and caching off, then loads the body
     * wrapped by HtmlFormat.getContent with a null base URL. The error client is attached after
     * the load call.
     */
    public void setWebView(String body) {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false); //缩放按钮
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setNeedInitialFocus(true);

        // setMixedContentMode exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWebView.requestFocusFromTouch();
        mWebView.loadDataWithBaseURL(null, HtmlFormat.getContent(body), "text/html", "utf-8", null);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A main page error replaces the whole page with plain text.
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    view.loadDataWithBaseURL(null, "页面错误", "text/html", "utf-8", null);
                }
            }
        });
    }

    public void initWx() {
        // Creates and registers the WeChat handle with the same app id; btn_lock depends on this
        // running first, which initData ensures.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Both the share button and the lock button send the same mini-program card to a WeChat chat.
     * The card opens this post's page, and the static share flag is set to 1 first.
     */
    @OnClick({R.id.btn_community_share, R.id.btn_lock})
    void btn_lock() {
        if (data == null) {
            return;
        }
        WXEntryActivity.mini_app_share_dynamic_lock = 1;
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "https://wxs.edu-app.example/#/app-h5"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObj.path = "/pagesC/community/communityDetails?postsId=" + getIntent().getStringExtra("id");            //小程序页面路径；

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        // Type-0 posts show no title line, so their content becomes the card title; other types
        // use the title.
        if(data.getType() == 0){
            msg.title = data.getContent();// 小程序消息title
        }else{
            msg.title = data.getTitle();// 小程序消息title
        }

        // 小程序消息封面图片
        Bitmap bmp = ImageUtil.getBitmapMore(layout, Utils.getScreenWidth(activity), Utils.getScreenWidth(activity) * 4 / 5);
        msg.thumbData = FileUtil.bmpToByteArray(ImageUtil.scaleWidthImg(bmp, 500f));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // WXSceneSession sends the card to a chat session.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);

    }

    /**
     * Reloads every comment and replaces the adapter's list. A non-zero code or null data shows
     * the server message; network errors are ignored.
     */
    public void getCommentList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("posts_id", getIntent().getStringExtra("id"));
        okHttpHelper.requestPost("https://api.edu-app.example/v1/community/comments_lists", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String content) {
                CommunityCommentBean bean = MGson.newGson().fromJson(content, CommunityCommentBean.class);
                if (bean.getCode() == 0 && bean.getData() != null) {
                    commentAdapter.setList(bean.getData().getLists());
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /**
     * Posts a top-level comment on this post. On success it clears the reply target and input,
     * resets the hint, then reloads the detail (for the new comment count) and the comment list.
     */
    public void comment(String content) {

        HashMap<String, String> map = new HashMap<>();
        map.put("posts_id", getIntent().getStringExtra("id"));
        map.put("content", content);

        okHttpHelper.requestPost("https://api.edu-app.example/v1/community/add_comment", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("发送中...", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String content) {
                hideLoading();
                BaseBean bean = MGson.newGson().fromJson(content, BaseBean.class);
                if (bean.getCode() == 0) {
                    comments_id = "";
                    edit_comment.setText("");
                    edit_comment.setHint("请输入");
                    getInfo();
                    getCommentList();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /**
     * Sends comments_id as it is at send time, so the target is whichever row or reply line was
     * tapped last. On success it resets state the same way as comment().
     */
    public void reply(String content) {

        HashMap<String, String> map = new HashMap<>();
        map.put("comments_id", comments_id);
        map.put("content", content);

        okHttpHelper.requestPost("https://api.edu-app.example/v1/community/add_child_comment", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("发送中...", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String content) {
                hideLoading();
                BaseBean bean = MGson.newGson().fromJson(content, BaseBean.class);
                if (bean.getCode() == 0) {
                    comments_id = "";
                    edit_comment.setText("");
                    edit_comment.setHint("请输入");
                    getInfo();
                    getCommentList();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /**
     * op_type is "0" when the comment is already liked (unlike) and "1" otherwise. On success the
     * whole comment list reloads to pick up the new state and counts.
     */
    public void praise(String comment_id, int is_star) {

        HashMap<String, String> map = new HashMap<>();
        map.put("comment_id", comment_id);
        map.put("op_type", is_star == 1 ? "0" : "1");

        okHttpHelper.requestPost("https://api.edu-app.example/v1/community/star_comment", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String content) {
                BaseBean bean = MGson.newGson().fromJson(content, BaseBean.class);
                if (bean.getCode() == 0) {
                    if (is_star == 1) {
                        T.showShort(activity, "取消成功");
                    } else {
                        T.showShort(activity, "点赞成功");
                    }
                    getCommentList();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /**
     * Toggles the like on the post itself. Instead of reloading, it updates data locally: a post
     * with 12 likes that is not yet liked sends op_type "1", and on success is_stared becomes 1
     * and the count 13.
     */
    @OnClick(R.id.btn_praise)
    void btn_praise() {
        if (data == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("posts_id", getIntent().getStringExtra("id"));
        map.put("op_type", data.getIs_stared() == 1 ? "0" : "1");

        okHttpHelper.requestPost("https://api.edu-app.example/v1/community/star_posts", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String content) {
                BaseBean bean = MGson.newGson().fromJson(content, BaseBean.class);
                if (bean.getCode() == 0) {
                    data.setIs_stared(data.getIs_stared() == 1 ? 0 : 1);
                    // The flag is flipped first, so the count adjustment reads the new state: +1
                    // after liking and -1 after unliking.
                    data.setStar_num(data.getIs_stared() == 1 ? data.getStar_num() + 1 : data.getStar_num() - 1);
                    btn_praise.setText(String.valueOf(data.getStar_num()));

                    if (data.getIs_stared() == 1) {
                        T.showShort(activity, "点赞成功");
                        StringUtils.setTextViewDraw(activity, btn_praise, R.mipmap.ic_community_info_praise_p, 1);
                    } else {
                        T.showShort(activity, "取消成功");
                        StringUtils.setTextViewDraw(activity, btn_praise, R.mipmap.ic_community_info_praise_n, 1);
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /**
     * Same local toggle as btn_praise, for favorites: op_type comes from is_faved, and on success
     * the flag flips and fav_num moves by one.
     */
    @OnClick(R.id.btn_star)
    void btn_star() {
        if (data == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("posts_id", getIntent().getStringExtra("id"));
        map.put("op_type", data.getIs_faved() == 1 ? "0" : "1");

        okHttpHelper.requestPost("https://api.edu-app.example/v1/community/fav_posts", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String content) {
                BaseBean bean = MGson.newGson().fromJson(content, BaseBean.class);
                if (bean.getCode() == 0) {
                    data.setIs_faved(data.getIs_faved() == 1 ? 0 : 1);
                    data.setFav_num(data.getIs_faved() == 1 ? data.getFav_num() + 1 : data.getFav_num() - 1);
                    btn_star.setText(String.valueOf(data.getFav_num()));

                    if (data.getIs_faved() == 1) {
                        T.showShort(activity, "收藏成功");
                        StringUtils.setTextViewDraw(activity, btn_star, R.mipmap.ic_community_info_star_p, 1);
                    } else {
                        T.showShort(activity, "取消成功");
                        StringUtils.setTextViewDraw(activity, btn_star, R.mipmap.ic_community_info_star_n, 1);
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /**
     * Follows or unfollows the post author by member id, using the same op_type rule. On success
     * it flips is_followed, restyles the button and posts EventBusBean(54) to other subscribers.
     */
    @OnClick({R.id.btn_attention})
    void btn_attention() {
        if (data == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("to_member_id", data.getMember_id());
        map.put("op_type", data.getIs_followed() == 1 ? "0" : "1");

        okHttpHelper.requestPost("https://api.edu-app.example/v1/community/follow", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String content) {
                BaseBean bean = MGson.newGson().fromJson(content, BaseBean.class);
                if (bean.getCode() == 0) {
                    data.setIs_followed(data.getIs_followed() == 1 ? 0 : 1);
                    if (data.getIs_followed() == 1) {
                        btn_attention.setText("已关注");
                        btn_attention.setTextColor(Color.parseColor("#B9B9B9"));
                        btn_attention.setBackgroundResource(R.drawable.shape_stroke_gray_radius_15);
                        T.showShort(activity, "关注成功");
                    } else {
                        btn_attention.setText("+关注");
                        btn_attention.setTextColor(getTxtColor(R.color.main_green));
                        btn_attention.setBackgroundResource(R.drawable.shape_stroke_green_radius_15);
                        T.showShort(activity, "取消成功");
                    }

                    EventBus.getDefault().post(new EventBusBean(54));

                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /**
     * Deletes a comment or reply by id, with a loading dialog while the request runs. On code 0 it
     * reloads the comment list and confirms; other codes show the server message.
     */
    public void remove(String comment_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("comments_id", comment_id);
        okHttpHelper.requestPost("https://api.edu-app.example/v1/community/delete_comments", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("删除中...", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String content) {
                hideLoading();
                BaseBean bean = MGson.newGson().fromJson(content, BaseBean.class);
                if (bean.getCode() == 0) {
                    getCommentList();
                    T.showShort(activity, "删除成功");
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }


}
