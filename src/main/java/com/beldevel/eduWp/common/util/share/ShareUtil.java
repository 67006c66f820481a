/*
 * Shares a web link to WeChat. shareDialog shows a two-item chooser and turns the picked index
 * into a WeChat scene. share then fetches an optional cover through Glide, and send builds the
 * webpage message and hands it to a freshly registered API from WXShareUtil. The listener reports
 * only that sendReq returned true; the share outcome itself reaches WXEntryActivity later.
 */
package com.beldevel.eduWp.common.util.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beldevel.eduWp.common.util.FileUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 网页分享：弹出“微信好友 / 朋友圈”选择，把链接（标题、描述、封面图）发给微信。微信被成功拉起时回调 OpenListener。
 */
public class ShareUtil {
    /**
     * Called at most once per share, and only when sendReq returns true; passing a null listener
     * is allowed.
     */
    public interface OpenListener {
        void openSuccess();
    }

    /**
     * Serves both as the dialog's host and as Glide's lifecycle owner; if Glide clears the
     * request, onLoadCleared does nothing and no message goes out.
     */
    private final Activity activity;

    public ShareUtil(Activity activity) {
        this.activity = activity;
    }

    public void shareDialog(String url, String title, String description, String imageUrl) {
        shareDialog(url, title, description, imageUrl, null);
    }

    public void shareDialog(String url, String title, String description, String imageUrl, OpenListener listener) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"微信好友", "朋友圈"}, (dialog, which) -> {
                    dialog.dismiss();
                    // Index 0 becomes the friends scene; any other index, which here can only be
                    // 1, becomes moments.
                    int scene = which == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    share(url, title, description, imageUrl, scene, listener);
                })
                .show();
    }

    private void share(String url, String title, String description, String imageUrl, int scene, OpenListener listener) {
        // A null or empty imageUrl skips Glide entirely and sends without a thumbnail.
        if (TextUtils.isEmpty(imageUrl)) {
            send(url, title, description, null, scene, listener);
            return;
        }
        // The 150x150 target asks Glide for a bitmap sized to fit that box, so the thumbnail data
        // stays small.
        Glide.with(activity).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>(150, 150) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                send(url, title, description, resource, scene, listener);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed image load still shares the link, just without a cover.
                send(url, title, description, null, scene, listener);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void send(String url, String title, String description, Bitmap thumb, int scene, OpenListener listener) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = description;
        // thumbData is left unset when there is no bitmap.
        if (thumb != null) msg.thumbData = FileUtil.bmpToByteArray(thumb);
        // A new API object is created and registered for every send.
        if (WXShareUtil.createApi(activity).sendReq(WXShareUtil.request(msg, scene)) && listener != null) {
            listener.openSuccess();
        }
    }
}
