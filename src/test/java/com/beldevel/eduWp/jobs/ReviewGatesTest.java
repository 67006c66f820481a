package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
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

/** The study calendar's gates: locked record rows stay shut; the wrong-question PDF downloads only after the share. */
public class ReviewGatesTest extends ExamScreens {

    @Test
    public void lockedRecordRowOpensNothing() throws Exception {
        Activity date = open(examTab(), R.id.btn_study_date);
        View root = date.getWindow().getDecorView();
        tapRow(root, R.id.mRecyclerView, 2, R.id.item);
        settle(300);
        View row = ((RecyclerView) root.findViewById(R.id.mRecyclerView)).findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_lock).getVisibility());
        assertNull(shadowOf(date).getNextStartedActivity());
    }

    /** Hidden until WeChat reports the share done; then the tap writes the PDF the server makes. */
    @Test
    public void pdfDownloadOnlyAfterShare() throws Exception {
        logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Activity pdf = Robolectric.buildActivity(DownPdfActivity.class).setup().get();
        settle(300);
        assertEquals(View.INVISIBLE, pdf.findViewById(R.id.btn_down).getVisibility());

        WXEntryActivity.mini_app_share_pdf = 1;
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        settle(200);
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.btn_down).getVisibility());

        click(pdf, R.id.btn_down);
        settle(1500);
        String name = ((TextView) pdf.findViewById(R.id.txt_name)).getText().toString().replaceAll("\n", "");
        File file = new File(Constant.getSaveFilePath(pdf), name);
        assertTrue(file.exists());
        assertTrue(new String(Files.readAllBytes(file.toPath()), "US-ASCII").startsWith("%PDF-1.4"));
    }
}
