/*
 * Lets a user compose a post of text plus up to nine picked images and send it to the server. Each
 * picked image is copied into the cache directory, kept as a PicItemBean in `pics` and shown as a
 * thumbnail; that list is the state shared by picking, uploading and submitting. Publishing with
 * images first fetches OSS upload settings, uploads on a background thread each image that has no
 * URL yet, then calls submit on the main thread. Text-only posts go straight to submit, which
 * sends the text, type, subject and the JSON list of image URLs, then posts a publishDynamic event
 * and closes the screen.
 */
package com.beldevel.eduWp.activity.main.community.publish;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseMoreBean;
import com.beldevel.eduWp.bean.PicItemBean;
import com.beldevel.eduWp.bean.UploadPicBean;
import com.beldevel.eduWp.common.util.Constant;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.OssUploadUtil;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.Utils;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发布动态：文字加最多 9 张图片，图片先传 OSS 再随内容提交。
 */
public class CommunityPublishActivity extends BaseActivity {

    private EditText edit_content;
    private LinearLayout layout_pics;
    private final List<PicItemBean> pics = new ArrayList<>();

    /**
     * The type extra is read back in submit and sent as the post's "type"; a caller that omits it
     * sends 0.
     */
    public static void activityTo(Activity activity, int type) {
        Intent intent = new Intent(activity, CommunityPublishActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_community_publish;
    }

    @Override
    protected String setTitle() {
        return "发布动态";
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {
        edit_content = findViewById(R.id.edit_content);
        layout_pics = findViewById(R.id.layout_pics);
        edit_content.setHint("分享你的学习心得");
        findViewById(R.id.btn_add_pic).setOnClickListener(v -> {
            // The limit is checked when the picker is opened, so with nine thumbnails a tap only
            // shows a toast.
            if (pics.size() >= 9) {
                T.showShort(activity, "最多选择9张图片");
                return;
            }
            // Request code 1 is the one onActivityResult accepts.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        });
        findViewById(R.id.btn_publish).setOnClickListener(v -> publish());
    }

    @Override
    protected void setData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and results without a URI add nothing.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The content URI is copied into a cache file so the later upload can work from a plain
        // file path.
        File file = new File(getCacheDir(), "publish_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // Copies until read returns 0 or -1.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            // Any failure while opening or copying shows a toast and adds no entry to the list.
            T.showShort(activity, "图片读取失败");
            return;
        }
        PicItemBean bean = new PicItemBean();
        bean.setPath(file.getPath());
        // The new entry has only a path; its URL stays null until publish uploads it, and that
        // null is how publish tells new images from uploaded ones.
        pics.add(bean);
        ImageView img = new ImageView(activity);
        int size = Utils.dip2px(activity, 80);
        layout_pics.addView(img, new LinearLayout.LayoutParams(size, size));
        GlideUtils.loadImg(activity, file, img);
        // Tapping a thumbnail removes its bean and its view together, so the list and the row stay
        // in step.
        img.setOnClickListener(v -> {
            pics.remove(bean);
            layout_pics.removeView(img);
        });
    }

    void publish() {
        // 内容和图片都为空时不提交
        if (TextUtils.isEmpty(edit_content.getText().toString().trim()) && pics.isEmpty()) {
            T.showShort(activity, "请输入内容");
            return;
        }
        if (pics.isEmpty()) {
            submit();
            return;
        }
        // The empty parameter map asks only for upload settings; the reply carries the token,
        // keys, endpoint, bucket and CDN host used below.
        okHttpHelper.requestPost(Constant.APP_API + "home/upload", new HashMap<>(), new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("发布中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String json) {
                UploadPicBean bean = MGson.newGson().fromJson(json, UploadPicBean.class);
                // A nonzero code or missing data ends the loading state and shows the message
                // CodeUtil maps from the code.
                if (bean.getCode() != 0 || bean.getData() == null) {
                    hideLoading();
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                    return;
                }
                // These are static fields of OssUploadUtil, read by uploadFile, so they must be
                // set before the upload thread starts.
                OssUploadUtil.SecurityToken = bean.getData().getSecurityToken();
                OssUploadUtil.OSS_ACCESS_KEY_ID = bean.getData().getAccessKeyId();
                OssUploadUtil.OSS_ACCESS_KEY_SECRET = bean.getData().getAccessKeySecret();
                OssUploadUtil.OSS_END_POINT = bean.getData().getOSS_END_POINT();
                OssUploadUtil.OSS_BUCKET = bean.getData().getOSS_BUCKET();
                OssUploadUtil.cdn_host = bean.getData().getCdn_host();
                // The uploads block, so they run on their own thread; the screen is updated on the
                // main thread.
                new Thread(() -> {
                    for (PicItemBean pic : pics) {
                        // Images that kept a URL from an earlier try are skipped; with three
                        // images where the second failed, a retry uploads only the second and
                        // third.
                        if (pic.getUrl() == null) {
                            pic.setUrl(OssUploadUtil.uploadFile(CommunityPublishActivity.this, pic.getPath()));
                            // A null URL marks a failed upload; the loop stops at the first one
                            // and submit is never reached.
                            if (pic.getUrl() == null) {
                                runOnUiThread(() -> {
                                    hideLoading();
                                    T.showShort(activity, "图片上传失败");
                                });
                                return;
                            }
                        }
                    }
                    runOnUiThread(() -> submit());
                }).start();
            }
        });
    }

    /**
     * Sends the post itself; called directly for text-only posts and after all uploads succeed for
     * posts with images.
     */
    private void submit() {
        List<String> urls = new ArrayList<>();
        // URLs follow the order of `pics`: the pick order with removed images left out.
        for (PicItemBean pic : pics) {
            urls.add(pic.getUrl());
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("subject_id", String.valueOf(mUserInfo.getSubjectId()));
        map.put("type", String.valueOf(getIntent().getIntExtra("type", 0)));
        map.put("content", edit_content.getText().toString());
        // The images go as a JSON array string, for example ["u1","u2"], or [] for a text-only
        // post.
        map.put("images", MGson.newGson().toJson(urls));
        okHttpHelper.requestPost(Constant.APP_API + "community/add_posts", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("发布中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String json) {
                hideLoadingNoDelay();
                BaseMoreBean bean = MGson.newGson().fromJson(json, BaseMoreBean.class);
                // On success the event is posted on the default EventBus before the screen closes;
                // on any other code the screen stays open with the mapped message.
                if (bean.getCode() == 0) {
                    T.showShort(activity, "发布成功");
                    EventBus.getDefault().post(new EventBusBean(EventBusBean.publishDynamic));
                    close();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }
}
