/*
 * Checks two share gates on the study screens, playing WeChat's side by hand. share taps a
 * screen's share button and polls for about 3 s until a given WXEntryActivity static flag reads 1.
 * answer then hands a SendMessageToWX.Resp with a chosen errCode to a freshly created
 * WXEntryActivity. Calls go share then answer, so the flag is set before the reply arrives. The
 * calendar test expects a locked row to stay shut until a success reply; the PDF test expects a
 * cancel to keep the download hidden and a success to reveal it and write a PDF.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.new_chapter.DownPdfActivity;
import com.beldevel.eduWp.common.util.Constant;
import com.beldevel.eduWp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.function.IntSupplier;

/** The study calendar's gates: locked record rows open only after the share; the wrong-question PDF downloads only after the share. */
public class ReviewGatesTest extends ExamScreens {

    /** A locked row opens nothing; once WeChat answers the calendar's share the server opens it, and it shows its day's result. */
    @Test
    public void lockedRecordRowOpensOnlyAfterShare() throws Exception {
        Activity date = open(examTab(), R.id.btn_study_date);
        View root = date.getWindow().getDecorView();
        tapRow(root, R.id.mRecyclerView, 2, R.id.item);
        settle(300);
        // The row is looked up again after the tap, so its lock icon is read from the laid-out
        // holder.
        View row = ((RecyclerView) root.findViewById(R.id.mRecyclerView)).findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_lock).getVisibility());
        assertNull(shadowOf(date).getNextStartedActivity());

        share(date, R.id.btn_share, () -> WXEntryActivity.mini_app_share_status);
        answer(0);
        assertEquals(View.GONE, date.findViewById(R.id.layout_share).getVisibility());
        assertFalse(date.findViewById(R.id.btn_share).isShown());
        // The same row, now opened by the server, starts its day's result screen.
        tapRow(root, R.id.mRecyclerView, 2, R.id.item);
        Activity result = next(date);
        // texts(result) is the failure message, so a miss prints what the screen showed.
        assertTrue(texts(result), texts(result).contains("正确率90%|完成率100%"));
    }

    /** Hidden until WeChat reports the share done (a cancelled share leaves it hidden); then the tap writes my wrong questions' PDF. */
    @Test
    public void pdfDownloadOnlyAfterShare() throws Exception {
        logIn();
        // Granted up front so the download can write without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Activity pdf = Robolectric.buildActivity(DownPdfActivity.class).setup().get();
        settle(300);
        assertEquals(View.INVISIBLE, pdf.findViewById(R.id.btn_down).getVisibility());

        share(pdf, R.id.btn_share, () -> WXEntryActivity.mini_app_share_pdf);
        // -2 is WeChat's user-cancel code; after it the button stays hidden.
        answer(-2);
        assertEquals(View.INVISIBLE, pdf.findViewById(R.id.btn_down).getVisibility());
        share(pdf, R.id.btn_share, () -> WXEntryActivity.mini_app_share_pdf);
        answer(0);
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.btn_down).getVisibility());

        click(pdf, R.id.btn_down);
        settle(1500);
        // The file is looked up under the shown name with its line breaks removed.
        String name = ((TextView) pdf.findViewById(R.id.txt_name)).getText().toString().replaceAll("\n", "");
        File file = new File(Constant.getSaveFilePath(pdf), name);
        // Read as US-ASCII because only the header and plain-text markers are checked.
        String text = new String(Files.readAllBytes(file.toPath()), "US-ASCII");
        assertTrue(text.startsWith("%PDF-1.4"));
        String subject = user().getCurrent_exam_id();
        // The user's current subject must be non-empty; the contains checks show the wrong
        // questions were filtered by that subject.
        assertTrue(text, !subject.isEmpty() && text.contains("subject " + subject + " wrong questions") && text.contains("No.5001") && !text.contains("No.5002"));   // 5002: a mistake of subject 1102
    }

    /** Taps a share button and waits until its picture has come (from the stand-in) and the share's flag is set. */
    private static void share(Activity a, int id, IntSupplier flag) throws InterruptedException {
        click(a, id);
        // Up to 60 polls of 50 ms; the supplier reads the flag afresh on each pass, since the
        // button's work finishes later.
        for (int i = 0; i < 60 && flag.getAsInt() != 1; i++) {
            settle(50);
        }
        // Fails here, before any reply is sent, if the flag never reached 1.
        assertEquals(1, flag.getAsInt());
    }

    /** WeChat's answer to the share, handed to the app's entry screen. */
    private static void answer(int errCode) throws InterruptedException {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        // A new entry activity per reply; only create runs before onResp is called directly.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        settle(500);
    }
}
