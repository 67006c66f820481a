/*
 * Builds and shows the app's dialogs: confirmation boxes, bottom sheets with answer-card grids and
 * option lists, a voice recorder, a swipeable share-poster carousel and full-screen guide pages.
 * Most factories follow the same sequence: inflate a layout, wire its buttons to one of the nested
 * callback interfaces, set cancelability, size the window from the Activity's display, then show
 * only while isDestroy reports the Activity alive. The callbacks receive the Dialog, so the caller
 * decides when to close it. List and grid sheets hand their adapters to private helper methods
 * whose item taps either change selection flags on the beans or move a ViewPager and dismiss.
 * State outside a single call is limited to the static recordTime ticker of the recorder and the
 * tv_ai_analysis field, which ties setAiAnalysis to an earlier showAiDialog call on the same
 * instance.
 */
package com.beldevel.eduWp.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.gcssloop.widget.RCImageView;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.activity.web.WebActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.AnswerCardBean;
import com.beldevel.eduWp.bean.CourseSingleBean;
import com.beldevel.eduWp.bean.LearnDataBean;
import com.beldevel.eduWp.bean.NoticeListBean;
import com.beldevel.eduWp.bean.QuestionHomeBean;
import com.beldevel.eduWp.bean.SubjectBean;
import com.beldevel.eduWp.bean.TableBean;
import com.beldevel.eduWp.bean.TypeBean;
import com.beldevel.eduWp.common.adapter.ShareViewHolder;
import com.beldevel.eduWp.common.ui.widget.CircularProgressView;
import com.beldevel.eduWp.common.ui.widget.RatingBar;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.Constant;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.OssUploadUtil;
import com.beldevel.eduWp.common.util.RatingTextUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.Utils;
import com.beldevel.eduWp.common.util.audio.AudioRecorderManager;
import com.beldevel.eduWp.common.util.audio.FileUtil;
import com.beldevel.eduWp.common.util.data.UserInfo;
import com.beldevel.eduWp.common.util.share.ImageUtil;
import com.beldevel.eduWp.common.util.share.WXShareUtil;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

/**
 * Nearly every factory is static and returns the Dialog it built, so callers can dismiss it or
 * change it later. Only showAiDialog and setAiAnalysis need an instance, because they share the
 * tv_ai_analysis field.
 */
public class DialogHelper {

    /**
     * Holds the one-second ticker of the recording dialog, so the manual stop, the automatic stop
     * and the exit confirmation can all dispose the same subscription. Because the field is
     * static, it refers only to the ticker started most recently in any recording dialog.
     */
    static Disposable recordTime;
    /**
     * Written by showAiDialog and read by setAiAnalysis. setAiAnalysis must therefore run on the
     * same instance after showAiDialog, or it dereferences null.
     */
    private TextView tv_ai_analysis;

    /**
     * Two-button confirmation whose title is the whole message. Neither a back press nor an
     * outside tap closes it, so the OnClick implementation has to dismiss or cancel the dialog it
     * is handed.
     */
    public static Dialog defaultDialog(Context context, String title, OnClick onClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_default, null);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_title.setText(title);
        v.findViewById(R.id.tv_left).setOnClickListener(v1 -> onClick.onClickLeft(dialog));
        v.findViewById(R.id.tv_right).setOnClickListener(v1 -> onClick.onClickRight(dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        // context must be an Activity because the window manager is read through an unconditional
        // cast. A plain Context throws ClassCastException here, before the later instanceof check
        // is reached.
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The width is the display width minus a 100dp margin. For example, if dip2px returns 300
        // for 100dp, a 1080-pixel-wide display gives a 780-pixel dialog.
        p.width = d.getWidth() - Utils.dip2px(context, 100);
        // Changing the width field has no effect until the attributes are written back to the
        // window.
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            // Showing a dialog whose Activity is finishing or destroyed fails because that window
            // is gone, so show is skipped in that case. The unshown dialog is still returned.
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    /**
     * 自定义出题弹框
     *
     * @param context       上下文
     * @param subjectCount  已选中题目数量
     * @param residue       剩余免费次数
     */
    public static Dialog chapterDiyDialog(Context context, int subjectCount,
                                          int residue,OnClick onClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_chapter_diy, null);
        TextView tvShareTitle = v.findViewById(R.id.tv_share_title);
        TextView tvResidue = v.findViewById(R.id.tv_residue);
        // subjectCount is formatted into the subject_share_title resource, so that string needs
        // one integer placeholder. The remaining free count is printed as a plain number.
        tvShareTitle.setText(String.format(context.getString(R.string.subject_share_title), subjectCount));
        tvResidue.setText(String.valueOf(residue));

        // Both buttons only forward the dialog; the dialog does not react to the choice itself.
        v.findViewById(R.id.tv_left).setOnClickListener(v1 -> onClick.onClickLeft(dialog));
        v.findViewById(R.id.tv_right).setOnClickListener(v1 -> onClick.onClickRight(dialog));

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth() - Utils.dip2px(context, 100);
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    /**
     * Overload selected by passing a SingleClick instead of an OnClick: same layout, but with one
     * button.
     */
    public static Dialog defaultDialog(Context context, String title, SingleClick onClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_default, null);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_title.setText(title);
        // The left button is removed, so the right button reached through SingleClick is the only
        // way to close this non-cancelable dialog.
        v.findViewById(R.id.tv_left).setVisibility(View.GONE);
        v.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.click(dialog);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth() - Utils.dip2px(context, 100);
        // Forces the window type to TYPE_APPLICATION, so it is laid out as an ordinary application
        // window over the Activity.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    /**
     * Same one-button box as the SingleClick overload of defaultDialog, without the window-type
     * override. Its show is guarded only by isDestroy.
     */
    public static Dialog defaultDialogSingle(Context context, String title,SingleClick onClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_default, null);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_title.setText(title);
        v.findViewById(R.id.tv_left).setVisibility(View.GONE);
        v.findViewById(R.id.tv_right).setOnClickListener(v1 -> onClick.click(dialog));

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth() - Utils.dip2px(context, 100);
        dialog.getWindow().setAttributes(p);
        if (!isDestroy((Activity) context)) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * The caller sets both button captions. The margin is 80dp instead of 100dp, so this box comes
     * out wider than the title-only overload.
     */
    public static Dialog defaultDialog(Context context, String title, String leftTxt, String rightTxt,
                                       final OnClick onClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_default, null);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_left = (TextView) v.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) v.findViewById(R.id.tv_right);
        tv_left.setText(leftTxt);
        tv_right.setText(rightTxt);
        v.findViewById(R.id.tv_left).setOnClickListener(v1 -> onClick.onClickLeft(dialog));
        v.findViewById(R.id.tv_right).setOnClickListener(v12 -> onClick.onClickRight(dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth() - Utils.dip2px(context, 80);
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static Dialog defaultCancelDialog(Context context, String title, String leftTxt, String rightTxt,
                                             final OnClick onClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_default, null);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_title.setText(title);
        // The close icon is hidden in the shared default layout and is made visible only for this
        // variant.
        v.findViewById(R.id.iv_cancel).setVisibility(View.VISIBLE);
        TextView tv_left = (TextView) v.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) v.findViewById(R.id.tv_right);
        tv_left.setText(leftTxt);
        tv_right.setText(rightTxt);

        // The close icon cancels the dialog directly and calls neither callback method. Callers
        // that must react to it need to listen for the cancel themselves.
        v.findViewById(R.id.iv_cancel).setOnClickListener(v1 -> dialog.cancel());
        v.findViewById(R.id.tv_left).setOnClickListener(v1 -> onClick.onClickLeft(dialog));
        v.findViewById(R.id.tv_right).setOnClickListener(v12 -> onClick.onClickRight(dialog));

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth() - Utils.dip2px(context, 80);
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static Dialog cancelPayDialog(Context context, String title, String leftTxt, String rightTxt,
                                         final OnClick onClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        // Uses the dedicated cancel-payment layout with a 112dp margin, so it is narrower than the
        // default boxes.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_pay, null);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_left = (TextView) v.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) v.findViewById(R.id.tv_right);
        tv_left.setText(leftTxt);
        tv_right.setText(rightTxt);

        v.findViewById(R.id.tv_left).setOnClickListener(v1 -> onClick.onClickLeft(dialog));
        v.findViewById(R.id.tv_right).setOnClickListener(v12 -> onClick.onClickRight(dialog));

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth() - Utils.dip2px(context, 112);
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static Dialog cancelPayNewDialog(Context context, final OnClick onClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        // All texts come from the layout; only the two buttons are wired.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_pay_new, null);

        v.findViewById(R.id.tv_left).setOnClickListener(v1 -> onClick.onClickLeft(dialog));
        v.findViewById(R.id.tv_right).setOnClickListener(v12 -> onClick.onClickRight(dialog));

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth() - Utils.dip2px(context, 112);
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static Dialog updateDialog(Context context, String version, int force, String content,
                                      final OnClick onClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View v;
        v = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        // The HTML release notes replace the layout's title only when content is neither null nor
        // empty; otherwise the layout's own text stays.
        if (null != content && !"".equals(content)) {
            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_title.setText(Html.fromHtml(content));
        }
        TextView txt_version = (TextView) v.findViewById(R.id.txt_version);
        // The version string is shown with a "V " prefix, for example "2.3.0" becomes "V 2.3.0".
        txt_version.setText("V " + version);

        // force equal to 1 hides the left button, which leaves the right button as the only exit.
        // Any other value shows the left button.
        if (force == 1) {
            v.findViewById(R.id.tv_left).setVisibility(View.GONE);
        } else {
            v.findViewById(R.id.tv_left).setVisibility(View.VISIBLE);
        }

        v.findViewById(R.id.tv_left).setOnClickListener(v1 -> onClick.onClickLeft(dialog));
        v.findViewById(R.id.tv_right).setOnClickListener(v12 -> onClick.onClickRight(dialog));

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        // The attributes are read and written back unchanged, so the width comes from the layout
        // and the dialog style rather than from the display.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    /**
     * 考试暂停弹框
     */
    public static Dialog examPauseDialog(Context context, OnClick onClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        // Pause prompt with two buttons. Like the other blocking boxes it cannot be dismissed by
        // back or by an outside tap.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_exam_pause, null);
        v.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClickLeft(dialog);
            }
        });
        v.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClickRight(dialog);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth() - Utils.dip2px(context, 112);
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static Dialog payDialog(Context context, String money,final OnClickData onClickData) {
        // Bottom-sheet payment chooser. The chosen method is reported as a string rather than as a
        // button id.
        Dialog dialog = new Dialog(context, R.style.Dialog_Bottom_Up);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);
        RadioButton btn_wx = (RadioButton) v.findViewById(R.id.btn_wx);
        RadioButton btn_alipay = (RadioButton) v.findViewById(R.id.btn_alipay);
        RadioButton btn_balance = (RadioButton) v.findViewById(R.id.btn_balance);

        TextView txt_money = (TextView) v.findViewById(R.id.txt_money);
        // money is appended after a yuan sign as given, with no formatting.
        txt_money.setText("￥" + money);

        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickData.onClickLeft(dialog);
            }
        });
        v.findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the radios in a fixed order and takes the first one checked: "wx", then
                // "alipay", then "balance". If none is checked it falls back to "wx". For example,
                // only btn_balance checked gives "balance".
                onClickData.onClickRight(dialog,btn_wx.isChecked() ? "wx" : btn_alipay.isChecked() ? "alipay" : btn_balance.isChecked() ? "balance" : "wx");
            }
        });

        // Gravity BOTTOM anchors the sheet to the bottom edge, and the x and y offsets are set on
        // the same attribute object.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
         //新位置X坐标
        p.x = 0;
        //新位置Y坐标
        p.y = -1000;
        p.gravity = Gravity.BOTTOM;
        // A minimum width of 10000 pixels exceeds any screen, so the content view stretches to
        // whatever width the window allows.
        v.setMinimumWidth(10000);//设置对话框宽度
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);

        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();//获取屏幕宽度
        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The window itself is then made as wide as the display, which lets the stretched content
        // span the full screen.
        p1.width = d.getWidth();
        dialog.getWindow().setAttributes(p1);     //设置生效
        // Returns without calling show, so the caller decides when to show it.
        return dialog;
    }

    /**
     * 联系老师弹框
     *
     * @param title      标题
     * @param desc       说明
     * @param confirmTxt 确定按钮文字
     * @param cancelTxt  取消按钮文字
     * @param resId      图片ID
     */
    public static Dialog contactTeacher(Context context, String title, String desc,
                                        String confirmTxt, String cancelTxt, int resId, SingleClick singleClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_contact_teacher, null);
        ((TextView) v.findViewById(R.id.txt_title)).setText(title);
        ((TextView) v.findViewById(R.id.txt_desc)).setText(desc);
        ((TextView) v.findViewById(R.id.btn_contact)).setText(confirmTxt);
        ((TextView) v.findViewById(R.id.btn_cancel)).setText(cancelTxt);
        ((ImageView) v.findViewById(R.id.img_top)).setImageResource(resId);

        // Only the confirm button reaches the callback. The cancel button dismisses locally, so
        // the caller is not told about it.
        v.findViewById(R.id.btn_contact).setOnClickListener(v1 -> singleClick.click(dialog));
        v.findViewById(R.id.btn_cancel).setOnClickListener(v1 -> dialog.dismiss());

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);

        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // An 86dp margin is used, with the top image taken from resId.
        p.width = d.getWidth() - Utils.dip2px(context, 86);
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static Dialog selClassDialog(Context context, String title, OnClick onClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Bottom_Up);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_sel_class, null);

        RecyclerView mRecyclerView = v.findViewById(R.id.mRecyclerView);
        TextView loc_tv = (TextView) v.findViewById(R.id.txt_class_value);
        // setFlags replaces the paint's whole flag set with the strike-through flag, so any other
        // flags on this TextView's paint are cleared.
        loc_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The option grid is filled here. The selected option stays inside its adapter and is not
        // passed to the callbacks below.
        setClassRec(context, mRecyclerView);

        v.findViewById(R.id.btn_cancel).setOnClickListener(v1 -> onClick.onClickLeft(dialog));
        v.findViewById(R.id.btn_pay).setOnClickListener(v12 -> onClick.onClickRight(dialog));

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.x = 0;
        p.y = -1000;
        p.gravity = Gravity.BOTTOM;
        v.setMinimumWidth(10000);//设置对话框宽度
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);

        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();//获取屏幕宽度
        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p1.width = d.getWidth();
        dialog.getWindow().setAttributes(p1);     //设置生效
        if (!isDestroy((Activity) context)) {
            dialog.show();
        }
        return dialog;
    }

    private static void setClassRec(Context context, RecyclerView recyclerView) {
        // A four-column grid. The two numbers are spacing arguments passed to
        // RecyclerViewHelp.setGrid.
        RecyclerViewHelp.setGrid(context, recyclerView, 4, 15, 15);
        CanRVAdapter adapter = new CanRVAdapter<SubjectBean>(recyclerView, R.layout.item_course_detail_attribute) {
            @Override
            protected void setView(CanHolderHelper helper, int position, SubjectBean model) {
                TextView textView = helper.getTextView(R.id.item_name);
                textView.setText(model.getName());
                if (model.isSel()) {
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.shape_solid_green_radius_2);
                } else {
                    textView.setTextColor(context.getResources().getColor(R.color.main_333));
                    textView.setBackgroundResource(R.drawable.shape_stroke_white_radius_2);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item_name);
            }
        };
        recyclerView.setAdapter(adapter);
        // Three fixed options. Only the first is preselected, so exactly one option is selected
        // from the start.
        String names[] = {"一年制", "不过重学", "不过退费"};
        List<SubjectBean> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            SubjectBean bean = new SubjectBean();
            bean.setName(names[i]);
            if (i == 0) {
                bean.setSel(true);
            } else {
                bean.setSel(false);
            }
            list.add(bean);
        }
        adapter.setList(list);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                SubjectBean bean = (SubjectBean) adapter.getItem(position);
                // Tapping the option that is already selected does nothing. Tapping another one
                // clears every flag and then marks the tapped one, so there is always exactly one
                // selection. Example: with option 0 selected, tapping option 2 gives flags false,
                // false, true.
                if (!bean.isSel()) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        SubjectBean bean1 = (SubjectBean) adapter.getItem(i);
                        bean1.setSel(false);
                    }
                    bean.setSel(true);
                    // A full refresh is used because up to two rows change colour, the old
                    // selection and the new one.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public static Dialog goldCourseListDialog(Context context,
                                              List<CourseSingleBean.DataBean.MoreGoodsBean> goodList, SingleClick singleClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Bottom_Up);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_course_gold_list, null);
        RecyclerView mRecyclerView = v.findViewById(R.id.mRecyclerView);
        // The dialog is passed into the helper so that an item tap can dismiss it after opening
        // the course.
        setGoldListRec(context, mRecyclerView, goodList,dialog);

        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleClick.click(dialog);
            }
        });
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.x = 0;
        p.y = -1000;
        p.gravity = Gravity.BOTTOM;
        v.setMinimumWidth(10000);//设置对话框宽度
        // Unlike the confirmation boxes, back and outside taps close this sheet; the close button
        // still goes through SingleClick.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(v);

        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();//获取屏幕宽度
        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p1.width = d.getWidth();
        dialog.getWindow().setAttributes(p1);     //设置生效
        if (!isDestroy((Activity) context)) {
            dialog.show();
        }
        return dialog;
    }

    private static void setGoldListRec(Context context, RecyclerView recyclerView,
                                       List<CourseSingleBean.DataBean.MoreGoodsBean> goodList,
                                       Dialog dialog) {
        RecyclerViewHelp.setVertical(context, recyclerView);
        CanRVAdapter adapter = new CanRVAdapter<CourseSingleBean.DataBean.MoreGoodsBean>(recyclerView, R.layout.item_course_gold_list) {
            @Override
            protected void setView(CanHolderHelper helper, int position, CourseSingleBean.DataBean.MoreGoodsBean model) {
                // The same default image serves as placeholder and as error image while the cover
                // loads.
                GlideUtils.loadImg(context,model.getCover(),R.mipmap.ic_default_2,R.mipmap.ic_default_2,helper.getView(R.id.item_img));
                helper.setText(R.id.item_name,model.getName());
                helper.setText(R.id.item_sku,model.getSku());
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setList(goodList);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                // Opens the course screen by the bean's id first, then dismisses the sheet.
                CourseSingleBean.DataBean.MoreGoodsBean bean=(CourseSingleBean.DataBean.MoreGoodsBean)adapter.getItem(position);
                CourseGoldActivity.activityTo((Activity) context,bean.getId());
                dialog.dismiss();
            }
        });
    }

    public static Dialog practiseDayDialog(Context context, final ViewPager viewPager,
                                           List<AnswerCardBean> singleCardList,
                                           List<AnswerCardBean> mulCardList,
                                           List<AnswerCardBean> judgeCardList,
                                           List<AnswerCardBean> xCardList,
                                           String currentSel, String number, String totalNumber,
                                           List<String> myAnswer, OnClick onClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Bottom_Up);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_practise_day, null);
        RecyclerView singleRecyclerView = v.findViewById(R.id.singleRecyclerView);
        RecyclerView xRecyclerView = v.findViewById(R.id.xRecyclerView);
        ((TextView) v.findViewById(R.id.txt_current)).setText(currentSel);
        ((TextView) v.findViewById(R.id.txt_total)).setText(number);

        // Each section is shown only when its list is non-empty. A null or empty list hides both
        // the grid and its header.
        if (singleCardList != null && singleCardList.size() > 0) {
            singleRecyclerView.setVisibility(View.VISIBLE);
            v.findViewById(R.id.notice_single).setVisibility(View.VISIBLE);
            // An empty wrong-answer list is passed, so no card turns yellow by the wrong-list
            // rule; colours depend only on myAnswer and each card's right answer.
            setPractiseRec(context, singleRecyclerView, singleCardList, viewPager,
                    dialog, currentSel, myAnswer, new ArrayList<>());
        } else {
            singleRecyclerView.setVisibility(View.GONE);
            v.findViewById(R.id.notice_single).setVisibility(View.GONE);
        }

        if (xCardList != null && xCardList.size() > 0) {
            xRecyclerView.setVisibility(View.VISIBLE);
            v.findViewById(R.id.notice_x).setVisibility(View.VISIBLE);
            setPractiseRec(context, xRecyclerView, xCardList, viewPager,
                    dialog, currentSel, myAnswer, new ArrayList<>());
        } else {
            xRecyclerView.setVisibility(View.GONE);
            v.findViewById(R.id.notice_x).setVisibility(View.GONE);
        }

        // Left reports the collect button and right reports submit; the dialog stays open until
        // the caller closes it.
        v.findViewById(R.id.btn_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClickLeft(dialog);
            }
        });

        v.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClickRight(dialog);
            }
        });

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.x = 0;
        p.y = -1000;
        p.gravity = Gravity.BOTTOM;
        v.setMinimumWidth(10000);//设置对话框宽度
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(v);

        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();//获取屏幕宽度
        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();
        p1.width = d.getWidth();
        dialog.getWindow().setAttributes(p1);     //设置生效
        if (!isDestroy((Activity) context)) {
            dialog.show();
        }
        return dialog;
    }

    public static Dialog practiseDayDialogNew(Context context, final ViewPager viewPager,
                                              List<AnswerCardBean> cardList,
                                              String currentSel, String number, String totalNumber,
                                              List<String> myAnswer, OnClick onClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Bottom_Up);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_practise_day_new, null);
        RecyclerView mRecyclerView = v.findViewById(R.id.mRecyclerView);
        // One grid holds all cards regardless of question type, again with an empty wrong-answer
        // list.
        setPractiseRec(context, mRecyclerView, cardList, viewPager,
                dialog, currentSel, myAnswer, new ArrayList<>());
        ((TextView) v.findViewById(R.id.txt_current)).setText(currentSel);
        ((TextView) v.findViewById(R.id.txt_total)).setText(number);

        v.findViewById(R.id.btn_collect).setOnClickListener(v2 -> onClick.onClickLeft(dialog));
        v.findViewById(R.id.btn_submit).setOnClickListener(v2 -> onClick.onClickRight(dialog));

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.x = 0;
        p.y = -1000;
        p.gravity = Gravity.BOTTOM;
        v.setMinimumWidth(10000);//设置对话框宽度
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(v);

        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();//获取屏幕宽度
        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p1.width = d.getWidth();
        dialog.getWindow().setAttributes(p1);     //设置生效
        if (!isDestroy((Activity) context)) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 章节题界面全部答题卡
     */
    public static Dialog practiseChapterDialog(Context context, final ViewPager viewPager,
                                               List<AnswerCardBean> cardList, String currentSel,
                                               String number, String totalNumber, String rightCount,
                                               String wrongCount, List<String> myAnswer,
                                               List<Integer> wrongAnswer, boolean isTable,
                                               OnClick onClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Bottom_Up);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_practise_chapter, null);
        RecyclerView mRecyclerView = v.findViewById(R.id.mRecyclerView);
        LinearLayout layout_bottom = v.findViewById(R.id.layout_bottom);
        // Only table mode passes wrongAnswer, so only there can cards listed as wrong be forced to
        // the wrong colour.
        if (isTable) {
            setPractiseRec(context, mRecyclerView, cardList, viewPager, dialog, currentSel,
                    myAnswer, wrongAnswer);
        } else {
            setPractiseRec(context, mRecyclerView, cardList, viewPager, dialog, currentSel,
                    myAnswer, new ArrayList<>());
        }

        // Reads the parentName extra from the intent that started the hosting Activity. A
        // non-empty value hides layout_bottom; null or empty shows it.
        String parentName = ((Activity) context).getIntent().getStringExtra("parentName");
        if (parentName != null && !"".equals(parentName)) {
            layout_bottom.setVisibility(View.GONE);
        } else {
            layout_bottom.setVisibility(View.VISIBLE);
        }

        TextView txt_current = v.findViewById(R.id.txt_current);
        TextView txt_total = v.findViewById(R.id.txt_total);
        TextView txt_right_count = v.findViewById(R.id.txt_right_count);
        TextView txt_wrong_count = v.findViewById(R.id.txt_wrong_count);
        TextView txt_null_count = v.findViewById(R.id.txt_null_count);

        txt_current.setText(currentSel);
        txt_total.setText(number);
        txt_right_count.setText(rightCount);
        txt_wrong_count.setText(wrongCount);
        // Unanswered count is number minus right minus wrong, for example "50", "30" and "12" give
        // 8. The parsing runs even when isTable is false and the counts are hidden, so all three
        // strings must be decimal integers or NumberFormatException is thrown.
        int nullCount = Integer.parseInt(number) - Integer.parseInt(rightCount) -
                Integer.parseInt(wrongCount);
        txt_null_count.setText(String.valueOf(nullCount));

        // Outside table mode the three counters and their null-count row are hidden.
        if (!isTable) {
            txt_right_count.setVisibility(View.GONE);
            txt_wrong_count.setVisibility(View.GONE);
            txt_null_count.setVisibility(View.GONE);
            v.findViewById(R.id.layout_null).setVisibility(View.GONE);
        }

        // Left reports btn_again and right reports btn_save; neither closes the dialog here.
        v.findViewById(R.id.btn_again).setOnClickListener(v12 -> {
            onClick.onClickLeft(dialog);
        });
        v.findViewById(R.id.btn_save).setOnClickListener(v1 -> {
            onClick.onClickRight(dialog);
        });

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.x = 0;
        p.y = -1000;
        p.gravity = Gravity.BOTTOM;
        v.setMinimumWidth(10000);//设置对话框宽度
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(v);

        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();//获取屏幕宽度
        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();
        p1.width = d.getWidth();
        dialog.getWindow().setAttributes(p1);     //设置生效
        if (!isDestroy((Activity) context)) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 章节模拟考试存在免费次数界面全部答题卡
     */
    public static Dialog practiseFailDialog(Context context, final ViewPager viewPager,
                                            List<AnswerCardBean> cardList, String currentSel,
                                            String number, String totalNumber,
                                            List<String> myAnswer, List<Integer> wrongAnswer) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Bottom_Up);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_practise_fail, null);
        RecyclerView mRecyclerView = v.findViewById(R.id.mRecyclerView);
        // This overload wires no callbacks, so the only ways out are a card tap, back, or an
        // outside tap.
        setPractiseRec(context, mRecyclerView, cardList, viewPager, dialog, currentSel,
                myAnswer, wrongAnswer);

        TextView txt_current = v.findViewById(R.id.txt_current);
        TextView txt_total = v.findViewById(R.id.txt_total);

        txt_current.setText(currentSel);
        txt_total.setText(number);

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.x = 0;
        p.y = -1000;
        p.gravity = Gravity.BOTTOM;
        v.setMinimumWidth(10000);//设置对话框宽度
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(v);

        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();//获取屏幕宽度
        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();
        p1.width = d.getWidth();
        dialog.getWindow().setAttributes(p1);     //设置生效
        if (!isDestroy((Activity) context)) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 非章节题模拟考试界面全部答题卡
     */
    public static Dialog practiseFailDialog(Context context, final ViewPager viewPager,
                                            List<AnswerCardBean> cardList, String currentSel,
                                            String number, String totalNumber,
                                            String rightCount, String wrongCount,
                                            List<String> myAnswer, List<Integer> wrongAnswer) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Bottom_Up);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_practise_fail, null);
        RecyclerView mRecyclerView = v.findViewById(R.id.mRecyclerView);
        setPractiseRec(context, mRecyclerView, cardList, viewPager, dialog, currentSel,
                myAnswer, wrongAnswer);

        // layout_status, hidden in the shared layout, is made visible only for this overload that
        // shows counts.
        v.findViewById(R.id.layout_status).setVisibility(View.VISIBLE);

        TextView txt_current = v.findViewById(R.id.txt_current);
        TextView txt_total = v.findViewById(R.id.txt_total);
        TextView txt_right_count = v.findViewById(R.id.txt_right_count);
        TextView txt_wrong_count = v.findViewById(R.id.txt_wrong_count);
        TextView txt_null_count = v.findViewById(R.id.txt_null_count);

        txt_current.setText(currentSel);
        txt_total.setText(number);
        txt_right_count.setText(rightCount);
        txt_wrong_count.setText(wrongCount);
        // The same unanswered arithmetic as the chapter card applies, with the same requirement
        // that all three strings parse as integers.
        int nullCount = Integer.parseInt(number) - Integer.parseInt(rightCount) -
                Integer.parseInt(wrongCount);
        txt_null_count.setText(String.valueOf(nullCount));

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.x = 0;
        p.y = -1000;
        p.gravity = Gravity.BOTTOM;
        v.setMinimumWidth(10000);//设置对话框宽度
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(v);

        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();//获取屏幕宽度
        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();
        p1.width = d.getWidth();
        dialog.getWindow().setAttributes(p1);     //设置生效
        if (!isDestroy((Activity) context)) {
            dialog.show();
        }
        return dialog;
    }

    public static Dialog practiseTestDialog(Context context, final ViewPager viewPager,
                                            List<AnswerCardBean> cardList, String currentSel,
                                            String number, String totalNumber,
                                            List<String> myAnswer,
                                            OnClick onClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Bottom_Up);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_practise_test, null);
        RecyclerView mRecyclerView = v.findViewById(R.id.mRecyclerView);
        setPractiseRec(context, mRecyclerView, cardList, viewPager, dialog, currentSel,
                myAnswer, new ArrayList<>());
        ((TextView) v.findViewById(R.id.txt_current)).setText(currentSel);
        ((TextView) v.findViewById(R.id.txt_total)).setText(number);

        // Left and right buttons are forwarded unchanged; the dialog stays open until the caller
        // closes it.
        v.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClickLeft(dialog);
            }
        });

        v.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClickRight(dialog);
            }
        });

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.x = 0;
        p.y = -1000;
        p.gravity = Gravity.BOTTOM;
        v.setMinimumWidth(10000);//设置对话框宽度
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(v);

        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();//获取屏幕宽度
        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p1.width = d.getWidth();
        dialog.getWindow().setAttributes(p1);     //设置生效
        if (!isDestroy((Activity) context)) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Fills an answer-card grid. Each card's colour depends on whether it is current, listed as
     * wrong, answered right, answered differently or unanswered. A tap jumps the ViewPager to that
     * question.
     */
    private static void setPractiseRec(Context context, RecyclerView recyclerView,
                                       List<AnswerCardBean> cardList, ViewPager viewPager,
                                       Dialog dialog, String currentSel,
                                       List<String> myAnswer, List<Integer> wrongAnswer) {
        // Six columns of cards; the two numbers are spacing arguments for
        // RecyclerViewHelp.setGrid.
        RecyclerViewHelp.setGrid(context, recyclerView, 6, 20, 15);
        CanRVAdapter adapter = new CanRVAdapter<AnswerCardBean>(recyclerView, R.layout.item_dialog_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int position, AnswerCardBean model) {
                helper.setText(R.id.txt_name, model.getNumber());
                // The current question wins over every other state. currentSel may join several
                // numbers with dashes, for example "3-4" highlights cards 3 and 4.
                if (DialogHelper.isContainsNew(currentSel, model.getNumber())) {
                    helper.setTextColorRes(R.id.txt_name, R.color.white);
                    helper.setBackgroundRes(R.id.item, R.drawable.answer_card_3);
                } else {
                    // Membership in wrongAnswer comes before the stored answer is checked. The
                    // card's number must parse as an integer here.
                    if (wrongAnswer.contains(Integer.parseInt(model.getNumber()))) {
                        helper.setTextColorRes(R.id.txt_name, R.color.main_yellow);
                        helper.setBackgroundRes(R.id.item, R.drawable.answer_card_7);
                    } else {
                        // Card numbers are 1-based, so card 5 reads index 4 of both myAnswer and
                        // cardList. If the index equals myAnswer's size it is pulled back by one,
                        // for example card 11 with ten answers reads index 9.
                        int currentIndex = Integer.parseInt(model.getNumber()) - 1;
                        if (currentIndex == myAnswer.size()) {
                            currentIndex--;
                        }
                        // A null or empty answer paints the card grey. Otherwise an exact string
                        // match with the card's right answer paints it green, and any other answer
                        // paints it yellow.
                        if (!TextUtils.isEmpty(myAnswer.get(currentIndex))) {
                            if (myAnswer.get(currentIndex).equals(cardList.get(currentIndex)
                                    .getRightAnswer())) {
                                helper.setTextColorRes(R.id.txt_name, R.color.main_green);
                                helper.setBackgroundRes(R.id.item, R.drawable.answer_card_1);
                            } else {
                                helper.setTextColorRes(R.id.txt_name, R.color.main_yellow);
                                helper.setBackgroundRes(R.id.item, R.drawable.answer_card_7);
                            }
                        } else {
                            helper.setTextColorRes(R.id.txt_name, R.color.main_999);
                            helper.setBackgroundRes(R.id.item, R.drawable.answer_card_2);
                        }
                    }
                }

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setList(cardList);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                AnswerCardBean bean = (AnswerCardBean) adapter.getItem(position);
                // Jumps by the bean's realIndex rather than its displayed number, then dismisses
                // so the chosen question is visible.
                viewPager.setCurrentItem(bean.getRealIndex());
                dialog.dismiss();
            }
        });
    }

    /**
     * 暂停答题弹框
     */
    public static Dialog PauseDialog(Context context, String title,SingleClick singleClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        // One-button layout whose button hands the dialog to SingleClick. The dialog is not
        // dismissed here.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_default_single, null);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_title.setText(title);
        v.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleClick.click(dialog);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth() - Utils.dip2px(context, 100);
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    /**
     * Checks whether value equals one of the dash-separated parts of key, for example ("3-4-5",
     * "4") gives true. A key without a dash must equal value exactly. A null key throws
     * NullPointerException.
     */
    public static boolean isContainsNew(String key, String value) {
        if (key.contains("-")) {
            // Empty parts from leading, trailing or doubled dashes can only match an empty value.
            String[] keys = key.split("-");
            for (int i = 0; i < keys.length; i++) {
                if (keys[i].equals(value)) {
                    return true;
                }
            }
            return false;
        } else {
            if (key.equals(value)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Same test with commas as separators, for example ("A,C", "C") gives true and ("AC", "C")
     * gives false.
     */
    public static boolean isContains(String key, String value) {
        if (key.contains(",")) {
            String[] keys = key.split(",");
            for (int i = 0; i < keys.length; i++) {
                if (keys[i].equals(value)) {
                    return true;
                }
            }
            return false;
        } else {
            if (key.equals(value)) {
                return true;
            }
            return false;
        }
    }

    /**
     * 显示二维码
     */
    public static Dialog showQrcode(Context context, String title, String saveUrl) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_qrcode, null);
        ((TextView) v.findViewById(R.id.txt_title)).setText(title);
        // Displays the image from saveUrl; the same URL is used for the download below.
        GlideUtils.loadImg(context, saveUrl, v.findViewById(R.id.img_qrcode));
        v.findViewById(R.id.btn_save_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a URL containing "http" is downloaded. Anything else shows a toast, and the
                // dialog stays open.
                if (!saveUrl.contains("http")) {
                    T.showShort(context, "缺少真实下载地址");
                    return;
                }
                String path = Constant.getSavePath(context);
                // The download runs asynchronously and always writes teacher.png into the save
                // directory, replacing the previous file.
                OkHttpUtils.get().url(saveUrl).build().execute(new FileCallBack(path, "teacher.png") {
                    // A failed download is ignored: no message is shown and the dialog stays open.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        T.showShort(context, "保存成功");
                        dialog.dismiss();
                        // Rebuilds the path of the file just written and broadcasts a media-scan
                        // request for it, so the saved image gets indexed by the media store.
                        Uri uri = Uri.fromFile(new File(path + "/" + "teacher.png"));
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        context.sendBroadcast(intent);
                    }
                });
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(v);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // A 30dp margin makes this the widest of the margin-based boxes.
        p.width = d.getWidth() - Utils.dip2px(context, 30);
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    /**
     * 隐私协议
     */
    public static Dialog dialogPrivate(Context mContext, OnClick onClick) {
        Dialog dialog = new Dialog(mContext, R.style.Dialog_Normal);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_private, null);
        TextView txt_content = v.findViewById(R.id.txt_content);

        // The span offsets below index into this exact sentence, so changing the text means
        // recomputing them.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder("你可阅读《用户协议》、《隐私政策》和《推送隐私政策》了解详细信息。如你同意，请点击“同意”开始接受外面的服务。");
        // Characters 4 to 9 (end index 10 is exclusive) are the first bracketed title, brackets
        // included. Tapping it opens the first agreement page in WebActivity.
        spannableBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebActivity.activityTo((Activity) mContext,"http://h5.appsite.example/user-agreement","用户协议");
            }
        }, 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Characters 11 to 16 are the second bracketed title, which follows the separator at index
        // 10.
        spannableBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebActivity.activityTo((Activity) mContext,"http://h5.appsite.example/privacy-policy","隐私政策");
            }
        }, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Characters 18 to 25 are the third bracketed title, which follows the connecting
        // character at index 17.
        spannableBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebActivity.activityTo((Activity) mContext,"https://www.umeng.com/page/policy","推送隐私政策");
            }
        }, 18, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Explicit colour spans cover only the first two ranges. The third range keeps the
        // appearance of the clickable span alone.
        spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#009697")), 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#009697")), 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        txt_content.setText(spannableBuilder);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
        // links would not open.
        txt_content.setMovementMethod(LinkMovementMethod.getInstance());

        v.findViewById(R.id.btn_cancel).setOnClickListener(v1 -> {
            onClick.onClickLeft(dialog);
        });
        v.findViewById(R.id.btn_ok).setOnClickListener(v1 -> {
            onClick.onClickRight(dialog);
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        WindowManager m = ((Activity) mContext).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth() - Utils.dip2px(mContext, 100);
        dialog.getWindow().setAttributes(p);
        if (!isDestroy((Activity) mContext)) {
            dialog.show();
        }
        return dialog;
    }

    public static Dialog guide1(Context context,SingleClick click){
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_guide_1, null);
        // The single button forwards the dialog; closing it is up to the caller.
        v.findViewById(R.id.btn).setOnClickListener(v1 -> {
            click.click(dialog);
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Zero decor padding together with width and height of -1 (MATCH_PARENT) lets the guide
        // page fill the window edge to edge.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        p.width = -1;
        p.height = -1;
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static Dialog guide2(Context context,SingleClick onClick){
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_guide_2, null);
        // The second guide page uses the same full-window sizing, with its own layout.
        v.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.click(dialog);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        p.width = -1;
        p.height = -1;
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static Dialog guide3(Context context,SingleClick onClick){
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_guide_3, null);
        // The third guide page uses the same full-window sizing, with its own layout.
        v.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.click(dialog);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        p.width = -1;
        p.height = -1;
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static Dialog agreeCheck(Context context){
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_agree_check, null);
        // The button only dismisses; no callback exists for this dialog.
        v.findViewById(R.id.btn).setOnClickListener(v1 -> {
            dialog.dismiss();
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(v);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        p.width = -1;
        p.height = -1;
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static Dialog dialogLive(Context context, TableBean.DataBean.ListBean listBean, SingleClick singleClick){
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_live, null);
        TextView txt_notice = (TextView) v.findViewById(R.id.txt_notice);

        // A null listBean leaves every text at its layout default but still shows the dialog.
        if (listBean != null) {
            // Status 0 shows the about-to-start notice and 1 the already-started notice; other
            // values keep the layout's text. beg_time is in seconds and is multiplied by 1000L, so
            // the product is computed as a long and does not overflow int; for example 2,000,000
            // seconds becomes 2,000,000,000 ms.
            switch (listBean.getStatus()) {
                case 0:
                    txt_notice.setText("您订阅的直播即将开始");
                    break;
                case 1:
                    txt_notice.setText("您订阅的直播即已开始");
                    break;
            }
            ((TextView) v.findViewById(R.id.txt_title)).setText(listBean.getName());
            ((TextView) v.findViewById(R.id.txt_time)).setText(StringUtils.formatDateNew(listBean.getBeg_time() * 1000L));
        }

        // Cancel dismisses locally; only the confirm button reaches SingleClick.
        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleClick.click(dialog);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth() - Utils.dip2px(context, 100);
        dialog.getWindow().setAttributes(p);
        if (!isDestroy((Activity) context)) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 主界面公告栏弹框，图片加载完成后才显示
     * @param imgUrl 公告图片地址
     */
    public static Dialog MainNotice(Context context,String imgUrl,OnClick onClick){
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_main_notice, null);
        RCImageView image=v.findViewById(R.id.image);

        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClickLeft(dialog);
            }
        });
        v.findViewById(R.id.btn_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClickRight(dialog);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width =d.getWidth()-Utils.dip2px(context,60);
        dialog.getWindow().setAttributes(p);
        // The image is requested with the application context, so the request is not tied to the
        // Activity's lifecycle.
        Glide.with(context.getApplicationContext()).asBitmap()
                .load(imgUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // The dialog is shown only after the bitmap is ready and only if the
                        // Activity is still alive. Nothing else calls show, so if the load does
                        // not finish the returned dialog never appears.
                        if (bitmap != null) {
                            image.setImageBitmap(bitmap);
                            if (context instanceof Activity) {
                                if (!isDestroy((Activity) context)) {
                                    dialog.show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });

        return dialog;
    }

    public static Dialog isNewDialog(Context context,String money,OnClick onClick){
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_is_new, null);
        ((TextView)v.findViewById(R.id.txt_price)).setText(money);

        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClickLeft(dialog);
            }
        });
        v.findViewById(R.id.btn_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClickRight(dialog);
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // No margin is subtracted, so this dialog spans the whole display width.
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static Dialog isShowDailySign(Context context,String money){
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_daily_sign, null);
        ((TextView)v.findViewById(R.id.txt_point)).setText(money);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(v);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth()-Utils.dip2px(context,60);
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static Dialog showDailyRank(Context context,QuestionHomeBean.DataBean.RankBean bean){
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_daily_rank, null);
        ((TextView)v.findViewById(R.id.txt_rank)).setText("No." + bean.getRank_num());
        ((TextView)v.findViewById(R.id.txt_point)).setText(bean.getPoints());

        // Type 1 shows the yesterday-ranking message and type 2 the last-week message. Any other
        // type keeps the layout's own description.
        switch (bean.getType()) {
            case 1:
                ((TextView)v.findViewById(R.id.txt_desc)).setText("昨日榜单积分已发放");
                break;
            case 2:
                ((TextView)v.findViewById(R.id.txt_desc)).setText("上周榜单积分已发放");
                break;
        }

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(v);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth()-Utils.dip2px(context,60);
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static Dialog rankRuleDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Bottom_Up);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_rank_rule, null);

        // The close button dismisses directly; no callback is involved.
        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.x = 0;
        p.y = -1000;
        p.gravity = Gravity.BOTTOM;
        v.setMinimumWidth(10000);//设置对话框宽度
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(v);

        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();//获取屏幕宽度
        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p1.width = d.getWidth();
        dialog.getWindow().setAttributes(p1);     //设置生效
        if (!isDestroy((Activity) context)) {
            dialog.show();
        }
        return dialog;
    }

    public static Dialog setTxtSize(Context context, SingleClick singleClick){
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        // The saved text-size index (0 small, 1 normal, 2 big) is read once to preselect a radio
        // button.
        UserInfo mUserInfo = UserInfo.getDefaultInstant(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_set_txt, null);
        RadioButton rBtn_s=v.findViewById(R.id.rBtn_s);
        RadioButton rBtn_n=v.findViewById(R.id.rBtn_n);
        RadioButton rBtn_b=v.findViewById(R.id.rBtn_b);
        // All three buttons are cleared first. A stored value other than 0, 1 or 2 therefore
        // leaves none checked.
        rBtn_s.setChecked(false);
        rBtn_n.setChecked(false);
        rBtn_b.setChecked(false);
        if(mUserInfo.getTxtSize() == 0){
            rBtn_s.setChecked(true);
        }else if(mUserInfo.getTxtSize() == 1){
            rBtn_n.setChecked(true);
        }else if(mUserInfo.getTxtSize() == 2){
            rBtn_b.setChecked(true);
        }
        v.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the checked button back to 0, 1 or 2. With none checked, the index falls
                // back to 0.
                int index=(rBtn_s.isChecked() ? 0 : rBtn_n.isChecked() ? 1 : rBtn_b.isChecked() ? 2 : 0);
                // The new size is saved before the callback runs, so the callback already sees the
                // updated value.
                mUserInfo.setTxtSize(index);
                singleClick.click(dialog);
            }
        });
        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(v);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth()- Utils.dip2px(context,30);
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static Dialog errorCorrectDialog(Context context,ErrorCorrectClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Bottom_Up);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_error_correct, null);
        // A one-element list serves as a mutable holder the lambdas can write to. It starts as
        // "1", matching the first option that is preselected.
        final List<String> positionList = new ArrayList<>();
        positionList.add("1");

        EditText editText = v.findViewById(R.id.edit_content);
        RecyclerView mRecyclerView = v.findViewById(R.id.mRecyclerView);
        // Each change of selection replaces the holder with the latest joined positions, so only
        // the newest value is kept.
        setErrorCorrectRecyclerView(context, mRecyclerView, content -> {
            positionList.clear();
            positionList.add(content);
        });
        v.findViewById(R.id.btn_ok).setOnClickListener(view -> {
            // An empty edit box is sent as an empty string rather than null.
            String str = !TextUtils.isEmpty(editText.getText()) ? editText.getText().toString() : "";
            // Passes the joined 1-based positions as id and the typed text as value. The dialog
            // stays open until the listener closes it.
            listener.click(dialog,positionList.get(0), str);
        });

        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p1.x = 0;
        p1.y = -1000;
        p1.gravity = Gravity.BOTTOM;
        v.setMinimumWidth(10000);//设置对话框宽度
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(v);

        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();//获取屏幕宽度
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);     //设置生效

        // This factory does not call show; the caller must show the returned dialog.
        return dialog;
    }

    public static void setErrorCorrectRecyclerView(Context cont, RecyclerView recyclerView, SingleClickListener singleClickListener){
        // A three-column grid; the three numbers are spacing arguments for
        // RecyclerViewHelp.setGrid.
        RecyclerViewHelp.setGrid(cont, recyclerView, 3, 15, 15, 15);
        CanRVAdapter<SubjectBean> adapter = new CanRVAdapter<SubjectBean>(recyclerView, R.layout.item_suggestion) {
            @Override
            protected void setView(CanHolderHelper helper, int position, SubjectBean model) {
                helper.getTextView(R.id.item_txt).setText(model.getName());
                if(model.isSel()){
                    helper.getTextView(R.id.item_txt).setTextColor(cont.getResources().getColor(R.color.main_green));
                    helper.getTextView(R.id.item_txt).setBackgroundResource(R.drawable.btn_suggestion_p);
                }else {
                    helper.getTextView(R.id.item_txt).setTextColor(cont.getResources().getColor(R.color.main_333));
                    helper.getTextView(R.id.item_txt).setBackgroundResource(R.drawable.btn_suggestion_n);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item_txt);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener(){
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                SubjectBean bean=adapter.getItem(position);
                // Multi-select: each tap toggles only the tapped option, and any number of
                // options, including none, can be selected.
                bean.setSel(!bean.isSel());
                adapter.notifyDataSetChanged();

                String changeItem="";
                // Collects 1-based positions of all selected options separated by commas. For
                // example, options 1 and 3 selected give "1,3,", which is trimmed below to "1,3".
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    SubjectBean semesterBean = adapter.getItem(i);
                    if(semesterBean.isSel()){
                        changeItem += (i+1) + ",";
                    }
                }
                // The trailing comma is removed. With nothing selected the string stays empty, and
                // "" is what the listener receives.
                if (changeItem.endsWith(",")) {
                    changeItem = changeItem.substring(0, changeItem.length() - 1);
                }
                singleClickListener.click(changeItem);
            }
        });
        // Six fixed options, with only the first preselected. This keeps the dialog's initial "1"
        // consistent with what is shown.
        List<SubjectBean> list=new ArrayList<>();
        SubjectBean bean0=new SubjectBean();
        bean0.setName("题目不全");
        bean0.setSel(true);
        list.add(bean0);
        SubjectBean bean1=new SubjectBean();
        bean1.setName("答案错误");
        bean1.setSel(false);
        list.add(bean1);
        SubjectBean bean2=new SubjectBean();
        bean2.setName("错别字");
        bean2.setSel(false);
        list.add(bean2);
        SubjectBean bean3=new SubjectBean();
        bean3.setName("解析不全");
        bean3.setSel(false);
        list.add(bean3);
        SubjectBean bean4=new SubjectBean();
        bean4.setName("题型错误");
        bean4.setSel(false);
        list.add(bean4);
        SubjectBean bean5=new SubjectBean();
        bean5.setName("其他");
        bean5.setSel(false);
        list.add(bean5);
        adapter.setList(list);
    }

    public static Dialog courseComment(Context context, CourseCommentClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Bottom_Up);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_course_comment, null);
        // A one-element holder for the current rating, where 0 means no rating has been given yet.
        final List<Integer> positionList = new ArrayList<>();
        positionList.add(0);

        EditText editText = v.findViewById(R.id.edit_content);
        TextView txt_word = (TextView) v.findViewById(R.id.txt_word);
        // The rating label stays hidden until a rating is chosen.
        txt_word.setVisibility(View.GONE);
        RatingBar ratingBar = (RatingBar) v.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingChangeListener(ratingCount -> {
            // The float rating is truncated toward zero, so 3.5 stars is stored as 3. The
            // truncated value and the label view are passed to RatingTextUtils.setRatingText.
            int position=(int)ratingCount;
            positionList.set(0,position);
            RatingTextUtils.setRatingText(position,txt_word);
        });

        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancel(dialog);
            }
        });
        v.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting without a rating shows a toast and keeps the dialog open.
                if (positionList.get(0) == 0) {
                    T.showShort(context, "请评分");
                    return;
                }
                String str = !TextUtils.isEmpty(editText.getText()) ? editText.getText().toString() : "";
                // Sends the integer grade and the comment text, which is empty rather than null
                // when nothing was typed.
                listener.click(dialog,positionList.get(0), str);
            }
        });

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.x = 0;
        p.y = -1000;
        p.gravity = Gravity.BOTTOM;
        v.setMinimumWidth(10000);//设置对话框宽度
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);

        // This unconditional cast again requires an Activity before the later instanceof check.
        Activity activity = (Activity) context;
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();//获取屏幕宽度
        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();
        p1.width = d.getWidth();
        dialog.getWindow().setAttributes(p1);//设置生效

        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static Dialog liveDialog(Context context, String title, String leftTxt, String rightTxt,
    final OnClick onClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        // Uses the live-notice layout with caller-supplied title and button captions and an 80dp
        // margin.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_live_notice, null);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_left = (TextView) v.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) v.findViewById(R.id.tv_right);
        tv_left.setText(leftTxt);
        tv_right.setText(rightTxt);
        v.findViewById(R.id.tv_left).setOnClickListener(v1 -> onClick.onClickLeft(dialog));
        v.findViewById(R.id.tv_right).setOnClickListener(v1 -> onClick.onClickRight(dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth() - Utils.dip2px(context, 80);
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    /**
     * 动态问题弹框
     */
    public static Dialog publishDialog(Context context,OnClick onClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Bottom_Up);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_publish, null);
        // The cancel button dismisses locally. Left reports publishing a post and right reports
        // publishing a question.
        v.findViewById(R.id.btn_cancel).setOnClickListener(v1 -> dialog.dismiss());
        v.findViewById(R.id.btn_publish_dynamic).setOnClickListener(v1 ->
                onClick.onClickLeft(dialog));
        v.findViewById(R.id.btn_publish_question).setOnClickListener(v1 ->
                onClick.onClickRight(dialog));

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.x = 0;
        p.y = -1000;
        p.gravity = Gravity.BOTTOM;
        v.setMinimumWidth(10000);//设置对话框宽度
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(v);

        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();//获取屏幕宽度
        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p1.width = d.getWidth();
        dialog.getWindow().setAttributes(p1);     //设置生效
        if (!isDestroy((Activity) context)) {
            dialog.show();
        }
        return dialog;
    }

    public static Dialog defaultDialogLandscape(Context context, String title,String leftTxt, String rightTxt,
                                   boolean visibility, OnClick onClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_default, null);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        TextView tv_left = v.findViewById(R.id.tv_left);
        TextView tv_right = v.findViewById(R.id.tv_right);
        // visibility decides whether the left button exists at all. When it is false, only the
        // right button can close the dialog.
        tv_left.setVisibility(visibility ? View.VISIBLE : View.GONE);

        tv_left.setOnClickListener(v1 -> onClick.onClickLeft(dialog));
        tv_right.setOnClickListener(v12 -> onClick.onClickRight(dialog));

        tv_title.setText(title);
        // Empty or null captions fall back to the cancel and sure string resources.
        tv_left.setText(TextUtils.isEmpty(leftTxt)?context.getResources().getString(R.string.cancel):leftTxt);
        tv_right.setText(TextUtils.isEmpty(rightTxt)?context.getResources().getString(R.string.sure):rightTxt);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The width is based on the display height, which on a landscape screen is the short side,
        // minus 100dp.
        p.width = d.getHeight() - Utils.dip2px(context, 100);
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static Dialog shareDialogLandscape(Context context, String title,String leftTxt, String rightTxt,
                                               boolean visibility, OnClick onClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_default, null);
        int one=0;
        int two=0;
        // Records the index of the first digit in one and the last later digit in two. Index 0
        // also serves as "not found yet", so a digit at the very start is not kept as the first
        // one. For example, "Share 3 times, 5 left" gives one = 6 and two = 15.
        for (int i = 0; i < title.length(); i++) {
            if(Character.isDigit(title.charAt(i))){
                if(one==0){
                    one=i;
                }else {
                    two=i;
                }
            }
        }
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        TextView tv_left = v.findViewById(R.id.tv_left);
        TextView tv_right = v.findViewById(R.id.tv_right);
        tv_left.setVisibility(visibility ? View.VISIBLE : View.GONE);
        tv_left.setOnClickListener(v1 -> onClick.onClickLeft(dialog));
        tv_right.setOnClickListener(v12 -> onClick.onClickRight(dialog));

        // The title is coloured only when at least two digit positions were recorded. A title with
        // one digit, or none, stays plain.
        if(one!=0&&two!=0){
            SpannableStringBuilder style=new SpannableStringBuilder(title);
            // The end index two + 1 makes the last digit part of the span. In the example,
            // characters 6 to 15 turn red.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),one,two+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_title.setText(style);
        }else {
            tv_title.setText(title);
        }

        tv_left.setText(TextUtils.isEmpty(leftTxt)?context.getResources().getString(R.string.cancel):leftTxt);
        tv_right.setText(TextUtils.isEmpty(rightTxt)?context.getResources().getString(R.string.sure):rightTxt);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getHeight() - Utils.dip2px(context, 100);
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static Dialog examUnlockDialog(Context context, String title, String leftTxt, String rightTxt,
                                         final OnClick onClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_pay_new, null);
        ImageView icLock = (ImageView) v.findViewById(R.id.ic_lock);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        TextView tv_left = (TextView) v.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) v.findViewById(R.id.tv_right);
        // Reuses the new cancel-payment layout but swaps in the lock icon and caller-supplied
        // texts.
        icLock.setImageResource(R.mipmap.ic_simulator_lock);
        tv_title.setText(title);
        tv_left.setText(leftTxt);
        tv_right.setText(rightTxt);

        v.findViewById(R.id.tv_left).setOnClickListener(v1 -> onClick.onClickLeft(dialog));
        v.findViewById(R.id.tv_right).setOnClickListener(v12 -> onClick.onClickRight(dialog));

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth() - Utils.dip2px(context, 112);
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static Dialog courseNoticeDialog(Context context, String html, SingleClick click) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Bottom_Up);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_course_notice, null);
        TextView tv_content = v.findViewById(R.id.tv_content);

        // The cancel button cancels directly; the pay button reaches SingleClick.
        v.findViewById(R.id.btn_cancel).setOnClickListener(v1 -> dialog.cancel());
        v.findViewById(R.id.btn_pay).setOnClickListener(v1 -> click.click(dialog));
        // html is rendered with Html.fromHtml, so markup in it is interpreted rather than shown as
        // text.
        tv_content.setText(Html.fromHtml(html));

        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p1.x = 0;
        p1.y = -1000;
        p1.gravity = Gravity.BOTTOM;
        v.setMinimumWidth(10000);//设置对话框宽度
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.setContentView(v);

        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();//获取屏幕宽度
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);     //设置生效

        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static Dialog recordDialog(BaseActivity activity, SingleClickListener singleClickListener){
        Dialog dialog = new Dialog(activity, R.style.Dialog_Bottom_Up);
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_record, null);
        TextView tv_time=v.findViewById(R.id.tv_time);
        LinearLayout li_record=v.findViewById(R.id.li_record);
        RelativeLayout rl_start=v.findViewById(R.id.rl_start);
        CircularProgressView pg_record=v.findViewById(R.id.pg_record);
        TextView tv_start_hint=v.findViewById(R.id.tv_start_hint);
        TextView tv_complete=v.findViewById(R.id.tv_complete);
        LinearLayout li_play=v.findViewById(R.id.li_play);
        RelativeLayout rl_reset=v.findViewById(R.id.rl_reset);
        RelativeLayout rl_play=v.findViewById(R.id.rl_play);
        ImageView iv_play=v.findViewById(R.id.iv_play);
        RelativeLayout rl_save=v.findViewById(R.id.rl_save);

        // A one-element array lets the click lambdas and the ticker callbacks share and change the
        // recording flag.
        final boolean[] start = {false};

        // One player serves the whole dialog. When playback finishes, the icon returns to the play
        // image.
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(mediaPlayer1 ->
                iv_play.setImageResource(R.mipmap.ic_play));

        // The same button starts and stops recording, depending on the flag.
        rl_start.setOnClickListener(view -> {
            if(!start[0]){
                start[0] =true;
                tv_start_hint.setText(activity.getTxtString(R.string.check_end_record));
                // The audio output is created again on every start, so a reset followed by a new
                // start records again.
                AudioRecorderManager.getInstance().createDefaultAudio("voice");
                AudioRecorderManager.getInstance().startRecord(null);
                // Emits 1 to 120, one value per second starting immediately. Each value updates
                // the time text and the circular progress, so a recording stops automatically
                // after 120 ticks.
                recordTime=Observable.intervalRange(1, 120, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(aLong -> {
                            tv_time.setText(StringUtils.timeConversion2(aLong));
                            pg_record.setProgress(Math.toIntExact(aLong));
                        })
                        .doOnComplete(() -> {
                            if(start[0]){
                                start[0]=false;
                                tv_start_hint.setText(activity.getTxtString(R.string.check_start_record));
                                recordTime.dispose();
                                tv_complete.setVisibility(View.VISIBLE);
                                li_record.setVisibility(View.GONE);
                                li_play.setVisibility(View.VISIBLE);
                                AudioRecorderManager.getInstance().stopRecord();
                            }
                        })
                        .subscribe();
            }else {
                start[0] =false;
                tv_start_hint.setText(activity.getTxtString(R.string.check_start_record));
                recordTime.dispose();
                tv_complete.setVisibility(View.VISIBLE);
                li_record.setVisibility(View.GONE);
                li_play.setVisibility(View.VISIBLE);
                AudioRecorderManager.getInstance().stopRecord();
            }
        });

        // Reset stops any playback and restores the recording panel with time 00:00 and empty
        // progress.
        rl_reset.setOnClickListener(view -> {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            tv_time.setText("00:00");
            pg_record.setProgress(0);
            tv_complete.setVisibility(View.GONE);
            li_record.setVisibility(View.VISIBLE);
            li_play.setVisibility(View.GONE);
        });

        rl_play.setOnClickListener(v1 -> {
                try {
                    // Playing resets the player, reads the first file returned by
                    // FileUtil.getWavFiles and prepares it synchronously before starting. An empty
                    // file list throws IndexOutOfBoundsException, which is not caught here.
                    if(!mediaPlayer.isPlaying()){
                        mediaPlayer.reset();//重置为初始状态
                        mediaPlayer.setDataSource((FileUtil.getWavFiles().get(0).getPath()));//设置音源地址
                        mediaPlayer.prepare();//进入准备状态
                        mediaPlayer.start();//开始播放
                        iv_play.setImageResource(R.mipmap.ic_stop);
                    }else {
                        mediaPlayer.pause();//暂停播放音乐
                        iv_play.setImageResource(R.mipmap.ic_play);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
        });

        rl_save.setOnClickListener(v1 -> {
            activity.showLoading("上传中",false);
            // The upload runs on a separate thread so the network call stays off the main thread.
            // The listener is called on that worker thread and only when a non-empty path comes
            // back; on a failed upload uploadFile itself hides the loading indicator and shows
            // 上传失败.
            new Thread(() -> {
                String path= OssUploadUtil.uploadFile(activity, FileUtil.getWavFiles().get(0).getPath());
                if(!StringUtils.isEmpty(path)){
                    singleClickListener.click(path);
                }
            }).start();
            // The dialog is cancelled immediately, without waiting for the upload, so the listener
            // may run after the dialog is gone.
            dialog.cancel();
        });

        v.findViewById(R.id.btn_cancel).setOnClickListener(v1 -> {
            // While recording, exiting needs confirmation through a second defaultDialog;
            // otherwise the sheet closes at once.
            if(start[0]){
                defaultDialog(activity, "您正在录音，确定要退出吗？", new OnClick() {
                    @Override
                    public void onClickLeft(Dialog tipDialog) {
                        tipDialog.cancel();
                    }

                    @Override
                    public void onClickRight(Dialog tipDialog) {
                        // Confirming exit stops the ticker, the recorder and any playback before
                        // closing both dialogs.
                        recordTime.dispose();
                        AudioRecorderManager.getInstance().stopRecord();
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        dialog.cancel();
                        tipDialog.cancel();
                    }
                });
            }else {
                dialog.cancel();
            }
        });

        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p1.x = 0;
        p1.y = -1000;
        p1.gravity = Gravity.BOTTOM;
        v.setMinimumWidth(10000);//设置对话框宽度
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.setContentView(v);

        WindowManager m = ((Activity) activity).getWindowManager();
        Display d = m.getDefaultDisplay();//获取屏幕宽度
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);     //设置生效

        if (activity instanceof Activity) {
            if (!isDestroy(activity)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static Dialog learnShareDialog(Activity activity, LearnDataBean.DataBean bean, Bitmap bitmap){
        Dialog dialog = new Dialog(activity, R.style.CommonDialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_learn_share, null);
        // A one-element array holds the page view to capture. The page-change listener updates it
        // and the share buttons read it.
        final View[] poster = new View[1];
        MZBannerView mMZBanner=v.findViewById(R.id.share_ban);
        mMZBanner.setIndicatorVisible(false);
        mMZBanner.setCanLoop(false);
        List<LearnDataBean.DataBean> list=new ArrayList<>();
        // The copy takes name, avatar, rid and registration days from bean and adds the supplied
        // bitmap.
        LearnDataBean.DataBean bean1=new LearnDataBean.DataBean();
        bean1.setName(bean.getName());
        bean1.setAvatar(bean.getAvatar());
        bean1.setRid(bean.getRid());
        bean1.setReg_days(bean.getReg_days());
        bean1.setBitmap(bitmap);
        // Four pages: the original bean at positions 0, 1 and 3, and the bitmap-carrying copy at
        // position 2.
        list.add(bean);
        list.add(bean);
        list.add(bean1);
        list.add(bean);

        mMZBanner.setPages(list, ShareViewHolder::new);
        // Before any page change, the poster is the banner's first child view.
        poster[0] =mMZBanner.getChildAt(0);
        mMZBanner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {
                // Each page selection replaces the poster with the ViewPager child at the selected
                // index.
                poster[0] =mMZBanner.getViewPager().getChildAt(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        v.findViewById(R.id.li_share_wx).setOnClickListener(v1 -> {
            // The first share button captures the current poster as a bitmap, saves it under a
            // fixed file name, and passes that file to the WXShareUtil friend-share call.
            ImageUtil.saveCroppedImage(activity, "学习统计分享.png", ImageUtil.getBitmap(poster[0]));
            WXShareUtil.shareWechatFriend(activity, new File(Constant.getSavePath(activity), "学习统计分享.png"));
            dialog.cancel();
        });
        v.findViewById(R.id.li_share_pyq).setOnClickListener(v1 -> {
            // The second share button saves the poster the same way, then passes it with a caption
            // to the moment-share call.
            ImageUtil.saveCroppedImage(activity, "学习统计分享.png", ImageUtil.getBitmap(poster[0]));
            WXShareUtil.shareWechatMoment(activity, "扫二维码跟我一起答题", new File(Constant.getSavePath(activity), "学习统计分享.png"));
            dialog.cancel();
        });
        v.findViewById(R.id.li_save_poster).setOnClickListener(v1 -> {
            // Save-only path. Every button writes the same file name, so each save replaces the
            // previous poster.
            ImageUtil.saveCroppedImage(activity, "学习统计分享.png", ImageUtil.getBitmap(poster[0]));
            T.showShort(activity, "保存成功");
            dialog.cancel();
        });
        v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> {
            dialog.cancel();
        });

        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p1.x = 0;
        p1.y = -1000;
        p1.gravity = Gravity.BOTTOM;
        v.setMinimumWidth(10000);//设置对话框宽度
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);

        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();//获取屏幕宽度
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);     //设置生效

        if (activity instanceof Activity) {
            if (!isDestroy(activity)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public Dialog showAiDialog(Activity activity){
        Dialog dialog = new Dialog(activity, R.style.Dialog_Bottom_Up);
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_ai_analysis, null);
        // Keeps the text view in the instance field so setAiAnalysis can fill it later, for
        // example after an analysis result arrives.
        tv_ai_analysis = v.findViewById(R.id.tv_ai_analysis);

        v.findViewById(R.id.btn_cancel).setOnClickListener(v1 -> dialog.dismiss());
        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p1.x = 0;
        p1.y = -1000;
        p1.gravity = Gravity.BOTTOM;
        v.setMinimumWidth(10000);//设置对话框宽度
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);

        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();//获取屏幕宽度
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);     //设置生效

        if (activity instanceof Activity) {
            if (!isDestroy(activity)) {
                dialog.show();
            }
        }
        return dialog;
    }

    /**
     * Replaces the analysis text of the dialog last opened by showAiDialog on this instance.
     */
    public void setAiAnalysis(String content) {
        tv_ai_analysis.setText(content);
    }
    public static Dialog shareAiDialog(Context context, int residue,SingleClick click) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        // Reuses the custom-question layout, replacing its title, hint texts and button captions
        // with the answer-sharing wording.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_chapter_diy, null);
        TextView tvShareTitle = v.findViewById(R.id.tv_share_title);
        TextView tvHintOne = v.findViewById(R.id.tv_hint_one);
        TextView tvHintTwo = v.findViewById(R.id.tv_hint_two);
        TextView tvResidue = v.findViewById(R.id.tv_residue);
        TextView tv_left=v.findViewById(R.id.tv_left);
        TextView tv_right=v.findViewById(R.id.tv_right);
        tvShareTitle.setText("免费次数用完了！分享给");
        tvHintOne.setText("可兑换");
        tvResidue.setText(String.valueOf(residue));
        tvHintTwo.setText("次答疑机会");
        tv_left.setText(context.getString(R.string.cancel));
        tv_right.setText(context.getString(R.string.immediately_share));
        // Left dismisses locally; only the share button reaches SingleClick.
        tv_left.setOnClickListener(v1 -> dialog.dismiss());
        tv_right.setOnClickListener(v1 -> click.click(dialog));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(v);

        Activity activity = (Activity) context;
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth() - Utils.dip2px(context, 50);
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static Dialog expressNoticeDialog(Context context, NoticeListBean.DataBean bean, OnClick onClick) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_express_notice, null);
        TextView tvEntityName = v.findViewById(R.id.tv_entity_name);
        TextView tvName = v.findViewById(R.id.tv_name);
        TextView tvPhone = v.findViewById(R.id.tv_phone);
        TextView tvAddress = v.findViewById(R.id.tv_address);
        TextView tvSure = v.findViewById(R.id.tv_sure);
        TextView tvChange = v.findViewById(R.id.tv_change);

        tvEntityName.setText(bean.getEntity_name());
        tvName.setText(bean.getName());
        tvPhone.setText(bean.getPhone());
        // The address parts are joined with no separator. A null part appears as the text "null",
        // because of Java string concatenation.
        tvAddress.setText(bean.getProvince() + bean.getCity() + bean.getTown() + bean.getAddr());
        // Left reports the confirm button and right reports the change-address button.
        tvSure.setOnClickListener(v1 -> onClick.onClickLeft(dialog));
        tvChange.setOnClickListener(v1 -> onClick.onClickRight(dialog));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(v);
        Activity activity = (Activity) context;
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth() - Utils.dip2px(context, 50);
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static Dialog selType(Context context, List<TypeBean> list, ErrorCorrectClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Bottom_Up);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_select, null);
        RecyclerView rlvSellect = v.findViewById(R.id.rlv_select);
        // Item taps report to the listener and dismiss the sheet, so no separate confirm button is
        // needed.
        setThingTypeRec(context, rlvSellect, list, listener, dialog);

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.x = 0;
        p.y = -1000;
        p.gravity = Gravity.BOTTOM;
        v.setMinimumWidth(10000);//设置对话框宽度
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(v);
        Activity activity = (Activity) context;
        Display d1 = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p1.width = d1.getWidth() ;
        // The sheet gets the full display width and half the display height.
        p1.height = d1.getHeight() / 2;
        dialog.getWindow().setAttributes(p1);     //设置生效
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    private static void setThingTypeRec(Context context, RecyclerView rlvSellect,
                                        final List<TypeBean> list, ErrorCorrectClickListener listener, Dialog dialog) {
        RecyclerViewHelp.setVertical(context, rlvSellect);
        CanRVAdapter adapter = new CanRVAdapter<TypeBean>(rlvSellect, R.layout.item_select) {
            @Override
            protected void setView(CanHolderHelper helper, int position, TypeBean model) {
                // Only the selected row gets the green text and the visible check mark.
                helper.setTextColorRes(R.id.item, model.isSel() ? R.color.main_green : R.color.main_333)
                        .setText(R.id.item, model.getName())
                        .setVisibility(R.id.iv_sel, model.isSel() ? View.VISIBLE : View.GONE);
            }
            @Override
            protected void setItemListener(CanHolderHelper holder) {
                holder.setItemChildClickListener(R.id.item);
            }
        };
        rlvSellect.setAdapter(adapter);
        adapter.setList(list);
        adapter.setOnItemListener(new CanOnItemListener(){
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                // Clears every flag, then marks the tapped row, so exactly one type is selected
                // afterwards.
                List<TypeBean> list = adapter.getList();
                for (TypeBean bean : list) {
                    bean.setSel(false);
                }
                list.get(position).setSel(true);
                adapter.notifyDataSetChanged();
                // Reports the type id as a string and its name, then dismisses the sheet.
                listener.click(dialog,String.valueOf(list.get(position).getId()), list.get(position).getName());
                dialog.dismiss();
            }
        });
    }
    public static Dialog statisticsDescriptionDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.Dialog_Bottom_Up);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_statistics_description, null);

        // The close icon cancels; back and an outside tap also close this sheet.
        v.findViewById(R.id.iv_cancel).setOnClickListener(v1 -> dialog.cancel());
        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p1.x = 0;
        p1.y = -1000;
        p1.gravity = Gravity.BOTTOM;
        v.setMinimumWidth(10000);//设置对话框宽度
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.setContentView(v);
        Activity activity = (Activity) context;
        Display d1 = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d1.getWidth();
        // The sheet is sized to the full display width and half the display height.
        p.height = d1.getHeight()/2;
        dialog.getWindow().setAttributes(p);     //设置生效
        if (context instanceof Activity) {
            if (!isDestroy((Activity) context)) {
                dialog.show();
            }
        }
        return dialog;
    }

    /**
     * Returns true for a null, finishing or destroyed Activity. Callers use it to skip show, which
     * needs a live Activity window.
     */
    private static boolean isDestroy(Activity context) {
        if (context == null || context.isFinishing() || context.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Used by errorCorrectDialog, where id is the joined 1-based positions and value the typed
     * text, and by selType, where id is the type id and value its name.
     */
    public interface ErrorCorrectClickListener{
        void click(Dialog dialog,String id, String value);
    }

    /**
     * Carries one string: the uploaded file path in the recorder, or the joined positions inside
     * the error-correction grid.
     */
    public interface SingleClickListener{
        void click(String url);
    }

    /**
     * Left and right callbacks each receive the dialog, so the implementation decides whether to
     * close it.
     */
    public interface OnClick {
        void onClickLeft(Dialog dialog);
        void onClickRight(Dialog dialog);
    }

    /**
     * Like OnClick, but the right callback also receives the chosen payment method string.
     */
    public interface OnClickData {
        void onClickLeft(Dialog dialog);
        void onClickRight(Dialog dialog,String type);
    }

    /**
     * cancel reports the cancel button. click carries the integer rating, always at least 1 when
     * reached, and the comment text.
     */
    public interface CourseCommentClickListener{
        void cancel(Dialog dialog);
        void click(Dialog dialog,int grade,String content);
    }

    /**
     * A single callback that receives the dialog, used by the one-button boxes and sheets.
     */
    public interface SingleClick{
        void click(Dialog dialog);
    }
}
