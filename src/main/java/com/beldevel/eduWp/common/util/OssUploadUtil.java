package com.beldevel.eduWp.common.util;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.beldevel.eduWp.base.BaseActivity;

/**
 * 上传文件到阿里云OSS
 */
public class OssUploadUtil {

    /**
     * These must all be set, including a current STS token, before uploadFile runs. Each call
     * reads them again.
     */
    public static String OSS_ACCESS_KEY_ID;
    public static String OSS_ACCESS_KEY_SECRET;
    public static String OSS_END_POINT;
    /**
     * 上传Bucket名称
     */
    public static String OSS_BUCKET;
    public static String cdn_host;
    public static String SecurityToken;

    /**
     * Returns cdn_host plus the object key on success and null without upload settings or on a
     * client or service error. The loading indicator is hidden on every path. It blocks, so
     * callers run it off the main thread; the failure toast is shown on the main thread.
     */
    public static String uploadFile(BaseActivity context, String imgPath) {

        // Without upload settings (their fetch failed) there is nowhere to upload to.
        if (OSS_END_POINT == null) {
            context.hideLoadingNoDelay();
            context.runOnUiThread(() -> T.showShort(context,"上传失败"));
            return null;
        }

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(OSS_ACCESS_KEY_ID, OSS_ACCESS_KEY_SECRET,SecurityToken);

        OSS oss = new OSSClient(context, OSS_END_POINT, credentialProvider);

        String file = imgPath.substring(imgPath.lastIndexOf("/")+1);
        // For example, /sdcard/a.mp3 at 1234 ms gives answer/voice/1234/a.mp3. The timestamp keeps
        // files with the same name apart.
        String key = "answer/voice/"+System.currentTimeMillis()+"/"+file;

        // 构造上传请求
        PutObjectRequest put_request = new PutObjectRequest(OSS_BUCKET, key, imgPath);
        try {
            oss.putObject(put_request);
            // The key has no leading slash, so cdn_host must supply the separator.
            String url = cdn_host + key;
            context.hideLoadingNoDelay();
            return url;
        } catch (ClientException e) {
            context.hideLoadingNoDelay();
            context.runOnUiThread(() -> T.showShort(context,"上传失败"));
            e.printStackTrace();
        } catch (ServiceException e) {
            context.hideLoadingNoDelay();
            context.runOnUiThread(() -> T.showShort(context,"上传失败"));
             e.printStackTrace();
        }

        return null;
    }


}
