/*
 * Captures a hand-drawn signature in landscape, uploads it to Alibaba Cloud OSS with temporary
 * credentials, then opens a confirmation web page showing the contract with the signature filled
 * in. initData parses the contract detail JSON that activityTo passed, and setData asks the server
 * for the upload credentials. The submit button saves the drawing to a file and uploads it on a
 * worker thread. On success it builds the contract HTML on the main thread and passes it, with the
 * updated detail, to the web screen. Submit only works once the credential request has succeeded.
 */
package com.beldevel.eduWp.activity.main.user.deal;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.web.WebActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.SignDetailBean;
import com.beldevel.eduWp.bean.UploadPicBean;
import com.beldevel.eduWp.common.ui.widget.LinePathView;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.io.IOException;
import java.util.HashMap;

/**
 * 合同签名
 */
public class SignatureActivity extends BaseActivity {


    /**
     * All OSS fields are null until getOssConfig gets a successful response; until then uploadPic
     * only reports the upload as failed.
     */
    private String OSS_ACCESS_KEY_ID;
    private String OSS_ACCESS_KEY_SECRET;
    private String OSS_BUCKET;
    private String SecurityToken;
    private String OSS_END_POINT;
    private String cdn_host;
    @BindView(R.id.linePathView)
    LinePathView linePathView;
    /**
     * Contract detail parsed from the launch intent. Its content and params build the HTML, and
     * its image is set to the uploaded signature's address.
     */
    private SignDetailBean detailBean;


    /**
     * json must be a SignDetailBean in JSON form; it is carried under the extra key "detailJson".
     */
    public static void activityTo(final Activity activity,String json) {
        Intent intent = new Intent(activity, SignatureActivity.class);
        intent.putExtra("detailJson",json);
        activity.startActivity(intent);

        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_signature;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.signature_by_hand);
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {
        // Forces landscape so the signature pad has the wide side of the screen.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        addClearActivity(activity);
        detailBean =MGson.newGson().fromJson(getIntent().getStringExtra("detailJson"),SignDetailBean.class);

    }

    @Override
    protected void setData() {
       getOssConfig();
    }

    @OnClick({R.id.tv_clear_rewrite, R.id.tv_submit_signature})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear_rewrite:
                linePathView.clear();
                break;
            case R.id.tv_submit_signature:
                // A signature counts as drawn only when getmX or getmY is positive. An untouched
                // pad shows the "please sign" toast.
                if (linePathView.getmX() > 0 || linePathView.getmY() > 0) {
                    // Without upload credentials (getOssConfig failed) nothing can be uploaded.
                    if (OSS_END_POINT == null) {
                        T.showShort(activity, "上传失败");
                        return;
                    }
                    try {
                        // The image is saved under the app's external files directory, and save
                        // returns the path of the written file.
                        String imagePath = this.getExternalFilesDir("").getAbsolutePath();
                        String file_name =this.linePathView.save(imagePath, true, 0);
                        // The upload blocks until it ends, so it runs on its own thread.
                        new Thread(() -> uploadPic(file_name)).start();
                    } catch (IOException e) {
                        // A failed save is only logged; no toast is shown.
                        e.printStackTrace();
                    }
                } else {
                    T.showShort(activity, "请签名");
                }

                break;
        }
    }

    public void getOssConfig() {
        HashMap<String, String> map = new HashMap<>();
        // Empty POST body. On error nothing happens and the OSS fields stay null, so a later
        // submit shows the upload-failed toast.
        okHttpHelper.requestPost("https://api-app.example/v1/home/upload", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {


            }

            @Override
            public void response(String response) {

                UploadPicBean bean = MGson.newGson().fromJson(response, UploadPicBean.class);

                // Credentials are copied only when the code is 0 and data is present. Any other
                // code shows the mapped error message.
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        SecurityToken = bean.getData().getSecurityToken();
                        OSS_ACCESS_KEY_ID = bean.getData().getAccessKeyId();
                        OSS_ACCESS_KEY_SECRET = bean.getData().getAccessKeySecret();
                        OSS_END_POINT = bean.getData().getOSS_END_POINT();
                        OSS_BUCKET = bean.getData().getOSS_BUCKET();
                        cdn_host = bean.getData().getCdn_host();
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /**
     * Runs off the main thread. putObject blocks until the upload ends, so everything after it
     * runs only on success.
     */
    private void uploadPic(String image) {

        // Builds the client from the temporary credentials and endpoint fetched by getOssConfig.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(OSS_ACCESS_KEY_ID, OSS_ACCESS_KEY_SECRET, SecurityToken);
        OSS oss = null;
        oss = new OSSClient(activity, OSS_END_POINT, credentialProvider);
        // Keeps only the name after the last slash. For example, "/x/files/sig.png" gives the
        // object key "android/<user no>/sig.png".
        String file_name = image.substring(image.lastIndexOf("/") + 1);
        String path = "android/" + mUserInfo.getNo() + "/" + file_name;

        PutObjectRequest put = new PutObjectRequest(OSS_BUCKET, path, image);
        try {
            oss.putObject(put);
            //调用成功 不会抛出异常

            String file_d = cdn_host + path;
            // The upload ran on its own thread; the screen is updated on the main thread.
            runOnUiThread(() -> {
                // Closes the loading indicator before switching screens.
                hideLoadingNoDelay();

                detailBean.getData().setImage(file_d);
                // The placeholder becomes an img tag for the CDN address. Then each param key in
                // the text is replaced by its HTML-escaped input, so an input of "A&B" appears as
                // "A&amp;B".
                String htmlString=detailBean.getData().getContent().replace("[signature_img]","<img src="+ file_d+" style=\"width:80px;margin:10px\">");

                for (SignDetailBean.DataBean.Params data:detailBean.getData().getParams()){
                    htmlString=htmlString.replace(data.getKey(),TextUtils.htmlEncode(data.getInputContent()));
                }

                // Sends the HTML, the title, the updated detail as JSON and mode 1, so the next
                // screen gets the uploaded image address.
                WebActivity.activityTo(activity,htmlString,"确认合同",MGson.newGson().toJson(detailBean),1);
            });

        } catch (ClientException e) {
            // 请求异常。
            runOnUiThread(() -> {
                // Network or parameter errors reach the user only as a generic upload-failed
                // toast.
                hideLoadingNoDelay();
                T.showShort(activity, "上传失败");
            });

            //当网络等原因造成的请求异常时，返回客户端错误ClientException，这时应该检查网络，以及配置的参数是否正确等。
            e.printStackTrace();
        } catch (ServiceException e) {
            // 服务异常。
            runOnUiThread(() -> {
                // Errors returned by the OSS server, such as a bad bucket, get the same toast as
                // client errors.
                hideLoadingNoDelay();
                T.showShort(activity, "上传失败");
            });
            //服务异常，返回服务端错误ServiceException，表示Oss的服务端出现的错误，例如传空bucket会得到ErrorCode为InvalidBucketName的错误。
            e.printStackTrace();
        }


    }
}
