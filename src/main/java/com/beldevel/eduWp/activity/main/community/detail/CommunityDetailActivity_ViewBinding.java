/*
 * Binds the views of a community post detail screen to fields of CommunityDetailActivity and
 * routes their clicks to its methods, using ButterKnife helpers. The constructor looks up each
 * view by id under a source view. It casts the view to the field's type, and for clickable views
 * it keeps the view in a private field and attaches a DebouncingOnClickListener that calls the
 * activity method. unbind is valid once per binding: it nulls the activity's view fields and then
 * uses the private view references to detach every listener the constructor attached.
 */
package com.beldevel.eduWp.activity.main.community.detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;

public class CommunityDetailActivity_ViewBinding implements Unbinder {
    private CommunityDetailActivity target;

    /**
     * These references exist only so unbind can remove the click listeners; the activity fields
     * are nulled first, and btn_lock has no activity field at all.
     */
    private View viewBtnPraise;
    private View viewBtnStar;
    private View viewAvatar;
    private View viewTxtName;
    private View viewBtnAttention;
    private View viewBtnCommunityShare;
    private View viewBtnLock;

    public CommunityDetailActivity_ViewBinding(CommunityDetailActivity target) {
        // The decor view is the root, so lookups search the whole window; the activity's content
        // view must already be set, or the first required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public CommunityDetailActivity_ViewBinding(final CommunityDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming this description when the id is
        // absent, so a layout missing any of these views fails here, not later with a null field.
        view = Utils.findRequiredView(source, R.id.btn_praise, "field 'btn_praise' and method 'btn_praise'");
        target.btn_praise = Utils.castView(view, R.id.btn_praise, "field 'btn_praise'", TextView.class);
        viewBtnPraise = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps triggers a single
        // btn_praise call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_praise();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_star, "field 'btn_star' and method 'btn_star'");
        target.btn_star = Utils.castView(view, R.id.btn_star, "field 'btn_star'", TextView.class);
        viewBtnStar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_star();
            }
        });
        // The avatar and the name text both call toUser, so a tap on either reaches the same
        // handler.
        view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'toUser'");
        target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", CircleImageView.class);
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toUser();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_name, "field 'txt_name' and method 'toUser'");
        target.txt_name = Utils.castView(view, R.id.txt_name, "field 'txt_name'", TextView.class);
        viewTxtName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toUser();
            }
        });
        // Views without click handlers are found and cast in one call and need no private
        // reference, because unbind only nulls their activity fields.
        target.txt_official = Utils.findRequiredViewAsType(source, R.id.txt_official, "field 'txt_official'", TextView.class);
        target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
        target.txt_question = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txt_question'", TextView.class);
        target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", TextView.class);
        target.layout_web = Utils.findRequiredViewAsType(source, R.id.layout_web, "field 'layout_web'", RelativeLayout.class);
        target.layout_lock = Utils.findRequiredViewAsType(source, R.id.layout_lock, "field 'layout_lock'", LinearLayout.class);
        target.txt_comment_num = Utils.findRequiredViewAsType(source, R.id.txt_comment_num, "field 'txt_comment_num'", TextView.class);
        target.edit_comment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'edit_comment'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.commentRecyclerView, "field 'commentRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_attention, "field 'btn_attention' and method 'btn_attention'");
        target.btn_attention = Utils.castView(view, R.id.btn_attention, "field 'btn_attention'", TextView.class);
        viewBtnAttention = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_attention();
            }
        });
        // This button's click calls btn_lock, the same method bound to the btn_lock view below.
        view = Utils.findRequiredView(source, R.id.btn_community_share, "field 'btn_community_share' and method 'btn_lock'");
        target.btn_community_share = Utils.castView(view, R.id.btn_community_share, "field 'btn_community_share'", ImageButton.class);
        viewBtnCommunityShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_lock();
            }
        });
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        // btn_lock is bound for its click only; no activity field receives it, so viewBtnLock is
        // the sole handle unbind uses to detach the listener.
        view = Utils.findRequiredView(source, R.id.btn_lock, "method 'btn_lock'");
        viewBtnLock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_lock();
            }
        });
    }

    @Override
    public void unbind() {
        CommunityDetailActivity target = this.target;
        // target is cleared before any other work, so a second unbind call hits this guard and
        // throws instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the view hierarchy.
        target.btn_praise = null;
        target.btn_star = null;
        target.avatar = null;
        target.txt_name = null;
        target.txt_official = null;
        target.txt_time = null;
        target.txt_question = null;
        target.txt_content = null;
        target.layout_web = null;
        target.layout_lock = null;
        target.txt_comment_num = null;
        target.edit_comment = null;
        target.mRecyclerView = null;
        target.commentRecyclerView = null;
        target.btn_attention = null;
        target.btn_community_share = null;
        target.mWebView = null;
        target.layout = null;

        // Each private view is non-null here whenever the constructor completed, since every one
        // was assigned from a required lookup.
        viewBtnPraise.setOnClickListener(null);
        viewBtnPraise = null;
        viewBtnStar.setOnClickListener(null);
        viewBtnStar = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewTxtName.setOnClickListener(null);
        viewTxtName = null;
        viewBtnAttention.setOnClickListener(null);
        viewBtnAttention = null;
        viewBtnCommunityShare.setOnClickListener(null);
        viewBtnCommunityShare = null;
        viewBtnLock.setOnClickListener(null);
        viewBtnLock = null;
    }
}
