/*
 * Shows a seven-day date range for the current exam, downloads that range's practice PDF into the
 * app's save folder, and shares a mini program card to a single chat. The download posts codes 0,
 * 1 and 2 to mHandler, which shows the loading state, the failure toast or the success toast. The
 * static flag WXEntryActivity.mini_app_share_pdf is shared with the share flow. initData resets it
 * to -1, share() sets it to 1, and an event tagged 41 shows the download button only when the flag
 * is 2. setData creates the share API, starts the request that fills days, and then builds the
 * label. The label text also becomes the download file name.
 */
package com.beldevel.eduWp.activity.main.exam.new_chapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.QuestionHomeBean;
import com.beldevel.eduWp.common.util.Constant;
import com.beldevel.eduWp.common.util.FileUtil;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.DataCenter;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.permission.PermissionsChecker;
import com.beldevel.eduWp.wxapi.WXEntryActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownPdfActivity extends BaseActivity {

    @BindView(R.id.txt_name)
    TextView txt_name; // 日期范围+标题
    @BindView(R.id.btn_down)
    TextView btn_down; // 下载

    /**
     * Number of practice days from the home endpoint. It stays 0 until getDays gets a code-0 reply
     * with data, so a share sent earlier puts 0 in its title.
     */
    private int days = 0;

    public static void activityTo(Activity activity) {
        activity.startActivity(new Intent(activity, DownPdfActivity.class));
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_pdf;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "学习日历";
    }

    @Override
    protected void initData() {
        // Clears any flag value left from an earlier visit, so the download button can only be
        // shown by an event that arrives while the flag is 2.
        WXEntryActivity.mini_app_share_pdf = -1;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBus) {
        // Only events tagged 41 are handled. A flag of 2 shows the button; -1, 1 or any other
        // value hides it but keeps its space in the layout.
        if (eventBus.getTag() == 41) {
            if (WXEntryActivity.mini_app_share_pdf == 2) {
                btn_down.setVisibility(View.VISIBLE);
            } else {
                btn_down.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void setData() {
        initWx();
        setContent();
    }

    public void setContent() {
        Calendar gc = GregorianCalendar.getInstance();
        gc.setTime(new Date());
        // Going back six days makes the range cover seven days including today, e.g. day 10 gives
        // day 4~day 10.
        gc.add(Calendar.DAY_OF_YEAR, -6);
        String time = StringUtils.ConverToStringDot(gc.getTime());
        String time2 = StringUtils.ConverToStringDot(new Date());
        // downFile strips the newlines from this label and uses the result as the file name, so
        // any change to this text changes the saved file's name.
        txt_name.setText(mUserInfo.getCurrent_exam_name() + "\n" + time + "~" + time2 + "\n每日一练.pdf");
    }

    @OnClick(R.id.btn_down)
    void btn_down() {
        // When storage permission is not granted yet, nothing is downloaded and the user must tap
        // again after granting it.
        if (!PermissionsChecker.requestStorage(activity)) {
            return;
        }
        downFile();
    }

    /**
     * Message codes: 0 starts the loading state, 1 reports failure and 2 reports success. Both
     * ending codes remove the loading state without delay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showLoading("下载pdf文件",false);
                    break;
                case 1:
                    T.showShort(activity, "下载失败");
                    hideLoadingNoDelay();
                    break;
                case 2:
                    MobclickAgent.onEvent(activity, "downloadPDF");
                    hideLoadingNoDelay();
                    String file_path =  Constant.getSaveFilePath(context); // 得到的是文件夹
                    // The same newline stripping as in downFile, so the toast names the file that
                    // was saved.
                    String file_name = txt_name.getText().toString().replaceAll("\n", "");
                    T.showShort(activity, file_name + "下载成功");
                    break;
            }
        }
    };

    private void downFile() {
        mHandler.sendEmptyMessage(0);
        // path is a folder. fileName turns a label such as "Exam\nA~B\n每日一练.pdf" into
        // "ExamA~B每日一练.pdf".
        final String path = Constant.getSaveFilePath(context);
        final String fileName = txt_name.getText().toString().replaceAll("\n", "");

        // The current exam id is added as the subject_id query parameter, so the PDF matches the
        // exam named in the label.
        String url = Constant.getDpfDownUrl(activity) + "?subject_id=" + mUserInfo.getCurrent_exam_id();
        OkHttpUtils//
                .get()//
                .headers(DataCenter.getHeaderMap(activity))
                .url(url)//
                .build()//
                .execute(new FileCallBack(path, fileName)//
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Deletes whatever part of the file was written, so a failed download
                        // leaves no truncated PDF under the expected name.
                        File f = new File(path, fileName);
                        if (f.exists()) {
                            f.delete();
                        }
                        mHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        mHandler.sendEmptyMessage(2);
                    }
                });
    }


    @OnClick(R.id.btn_share)
    void share() {
        // When the flag is already 2, no new card is sent and the user is told to download
        // instead.
        if (WXEntryActivity.mini_app_share_pdf == 2) {
            T.showShort(activity, "已分享，请下载");
            return;
        }
        // Glide rejects a load started on a destroyed activity, so the load is skipped once this
        // screen is gone.
        if (isDestroy())return;
        Glide.with(activity)
                .asBitmap()
                .load("https://cdn.quizapp.example/mini/share_img.png")
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The flag is set to 1 as soon as the image is loaded, before the recycled
                        // check, so it is 1 even when nothing gets sent.
                        WXEntryActivity.mini_app_share_pdf = 1;
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl = "https://wxs.quizapp.example/#/app-h5";
                        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                        miniProgramObj.userName = "MINI_PROGRAM_ID_PLACEHOLDER";
                        miniProgramObj.path = "/pages/question-bank/question-bank";
                        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                        // days is read at send time, so the title shows 0 if the home request has
                        // not answered yet.
                        msg.title = "我在学海免费做题" + days + "天了，还能把错题题集打印出来复习，小伙伴们也来试试吧！";
                        // 这里要分享的图片
                        if (!resource.isRecycled()) {
                            // The bitmap is scaled to 500x400 before it is encoded into thumbData.
                            msg.thumbData = FileUtil.bmpToByteArray(Bitmap.createScaledBitmap(resource, 500, 400, true)); // 和压缩有关
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.message = msg;
                            // WXSceneSession sends the card to a single chat rather than to a
                            // timeline.
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            api.sendReq(req);
                        }
                    }
                });
    }


    /**
     * Created in initWx, which setData runs before any click can reach share().
     */
    private IWXAPI api;
    public void initWx() {
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "WX_APP_ID_PLACEHOLDER", false);
        // The app id is registered with the same value the API was created with, before any
        // request is sent.
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        // The days request starts together with the API setup, so days may be filled in before the
        // user taps share.
        getDays();
    }

    public void getDays() {
        Map<String, String> param = new HashMap<>();
        param.put("subject_id", mUserInfo.getCurrent_exam_id());
        okHttpHelper.requestGet("https://api-eva.quizapp.example/v2/home", param, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void response(String json) {
                // Only code 0 with non-null data updates days. start and error do nothing, so a
                // failed request leaves days at 0.
                QuestionHomeBean bean = MGson.newGson().fromJson(json, QuestionHomeBean.class);
                if (bean.getCode() == 0 && bean.getData() != null) {
                    days = bean.getData().getDays();
                }
            }

            @Override
            public void error() {
            }
        });
    }
}
