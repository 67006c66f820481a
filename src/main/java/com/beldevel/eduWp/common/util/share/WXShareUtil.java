/*
 * Offers two separate paths to WeChat. An instance sends a mini-program card: it holds the cover
 * URL, title, description and fallback URL, and showWx loads the cover, scales it and passes it to
 * send. The static path decodes a local image file, adds a 150-pixel-wide thumbnail and sends it.
 * createApi and request are shared with ShareUtil, so both classes register APP_ID and stamp each
 * request with a millisecond transaction string.
 */
package com.beldevel.eduWp.common.util.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beldevel.eduWp.common.util.FileUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * 微信分享：小程序卡片（封面图 + 标题 + 描述，低版本微信打开 webpageUrl），以及把本地图片分享给好友/朋友圈。
 * 分享完成的结果由 WXEntryActivity 收到后按 mini_app_share_* 标记发事件。
 */
public class WXShareUtil {
    static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";

    private final Activity activity;
    private final String imageUrl;
    private final String title;
    private final String description;
    private final String webpageUrl;
    /**
     * Null until initWx runs; showWx fills it if a caller skipped initWx, and send relies on it
     * having been set.
     */
    private IWXAPI api;

    public WXShareUtil(Activity activity, String imageUrl, String title, String description, String webpageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.webpageUrl = webpageUrl;
    }

    public void initWx() {
        api = createApi(activity);
    }

    /** scene：0 好友，1 朋友圈。先取封面图再发送；图取不到时不带封面。 */
    public void showWx(int scene) {
        if (api == null) initWx();
        // Unlike ShareUtil, the URL is not checked here. A failed load still sends, only without a
        // cover.
        Glide.with(activity).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Scaled to exactly 500x400 whatever the source shape is, so a 1000x1000 cover
                // ends up stretched to 500x400 before compression.
                send(Bitmap.createScaledBitmap(resource, 500, 400, true), scene);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                send(null, scene);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void send(Bitmap cover, int scene) {
        WXMiniProgramObject mini = new WXMiniProgramObject();
        mini.webpageUrl = webpageUrl;
        // Targets the release build of the mini program named by MINI_PROGRAM_ID.
        mini.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        mini.userName = MINI_PROGRAM_ID;
        WXMediaMessage msg = new WXMediaMessage(mini);
        msg.title = title;
        msg.description = description;
        if (cover != null) msg.thumbData = FileUtil.bmpToByteArray(cover);
        api.sendReq(request(msg, scene));
    }

    public static void shareWechatFriend(Activity activity, File file) {
        // A share to friends carries no title; only the moments variant takes one.
        shareImage(activity, null, file, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareWechatMoment(Activity activity, String title, File file) {
        shareImage(activity, title, file, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void shareImage(Activity activity, String title, File file, int scene) {
        Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
        // A missing or undecodable file yields null, and the share is silently dropped.
        if (bmp == null) return;
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bmp));
        msg.title = title;
        // The thumbnail is 150 wide and keeps the aspect ratio. For example, 1080x1920 gives
        // 150*1920/1080 = 266. For 3000x10 the integer result would be 0, so max(1, …) keeps the
        // height positive.
        msg.thumbData = FileUtil.bmpToByteArray(Bitmap.createScaledBitmap(bmp, 150, Math.max(1, 150 * bmp.getHeight() / bmp.getWidth()), true));
        createApi(activity).sendReq(request(msg, scene));
    }

    static IWXAPI createApi(Activity activity) {
        // Built on the application context rather than on the activity itself.
        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), APP_ID, false);
        api.registerApp(APP_ID);
        return api;
    }

    static SendMessageToWX.Req request(WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds, as text, serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        return req;
    }
}
