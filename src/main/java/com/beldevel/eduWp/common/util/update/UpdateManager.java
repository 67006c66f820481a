/*
 * Downloads a new APK and opens the system installer on it. showDownloadDialog picks a host
 * activity for an optional progress dialog and starts an OkHttpUtils file download, whose
 * callbacks drive the dialog. Success calls install, and failure only shows a toast. The file is
 * always named update.apk inside an apk directory.
 */
package com.beldevel.eduWp.common.util.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.beldevel.eduWp.common.util.AppManager;
import com.beldevel.eduWp.common.util.T;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * 从服务器下载新版安装包：进度框显示下载进度，下完打开安装界面。
 */
public class UpdateManager {
    private final Context context;
    private final String url;

    public UpdateManager(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void showDownloadDialog() {
        // 传进来的可能是 Application，进度框挂在当前最上面的页面上
        Activity host = context instanceof Activity ? (Activity) context
                : AppManager.getAppManager().getStack().isEmpty() ? null : AppManager.getAppManager().getStack().peek();
        // Stays null when there is no live host activity. Every callback checks for that, so the
        // download still runs without a dialog.
        ProgressDialog dialog = null;
        if (host != null && !host.isFinishing()) {
            dialog = new ProgressDialog(host);
            dialog.setTitle("正在下载");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Max 100 matches the callback's progress fraction times 100; for example, 0.42
            // becomes 42.
            dialog.setMax(100);
            // The user cannot dismiss the dialog; it closes only in onError or onResponse.
            dialog.setCancelable(false);
            dialog.show();
        }
        final ProgressDialog progressDialog = dialog;
        File base = context.getExternalFilesDir(null);
        // Uses the external app-specific files directory when available and falls back to internal
        // files; either way the subdirectory is apk.
        String dir = new File(base != null ? base : context.getFilesDir(), "apk").getPath();
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(dir, "update.apk") {
            @Override
            public void inProgress(float progress, long total, int id) {
                if (progressDialog != null) progressDialog.setProgress((int) (progress * 100));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (progressDialog != null) progressDialog.dismiss();
                T.showShort(context, "下载失败");
            }

            @Override
            public void onResponse(File file, int id) {
                if (progressDialog != null) progressDialog.dismiss();
                install(file);
            }
        });
    }

    /** AppContext.cameraSet 放开了 file:// 的限制，所以直接用文件 Uri。 */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK is needed because context may be the Application rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
