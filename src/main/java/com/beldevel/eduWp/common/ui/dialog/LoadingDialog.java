/*
 * Builds a dialog in code: a vertical, centred layout holding a ProgressBar and, optionally, a
 * text line; the caller shows and dismisses it.
 */
package com.beldevel.eduWp.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldevel.eduWp.R;

/**
 * The waiting dialog: a spinner over the message.
 */
public class LoadingDialog {

    /** Builds the dialog without showing it. */
    public static Dialog loading(Activity activity, String message, boolean cancelable) {
        Dialog dialog = new Dialog(activity, R.style.Dialog_Normal);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Twenty dp in pixels, so 40 px at density 2; the message gets half of that as its top
        // padding.
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(activity));
        // A null or empty message leaves only the spinner.
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(activity);
            text.setText(message);
            text.setPadding(0, pad / 2, 0, 0);
            layout.addView(text);
        }
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        // Outside taps never dismiss it; cancelable only decides whether the back key can.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
