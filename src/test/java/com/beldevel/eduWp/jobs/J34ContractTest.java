/*
 * Robolectric tests of the contract screens, run against the in-process ApiServer whose seeded
 * "user" data they read back. Each test opens the agreement page through the agreement helper,
 * then steps through 完善信息 and the signature pad using AppTest's click and next helpers. One test
 * signs a contract and checks that the list grows from two rows to three, that the new entry holds
 * the entered name and that one object is stored. The others check that an empty field or an empty
 * pad stops the chain before anything is sent, and that refused upload settings are shown while
 * the pad stays open.
 */
package com.beldevel.eduWp.jobs;

import static com.beldevel.eduWp.jobs.J32ProfileTest.fromUserTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.web.WebActivity;
import com.google.gson.JsonObject;

import server.ApiServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J34: the signed-contract list, and signing a contract: agreement page → 完善信息 → signature pad (uploaded) → confirm. */
public class J34ContractTest extends AppTest {

    @Test
    public void signContractThenListed() throws Exception {
        Activity list = fromUserTab(logIn(), R.id.layout_sign);
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 1 holds the expired contract; rebinding its holder with position 0's data checks
        // that the label is reset instead of kept from row 1.
        View expired = row(rows, 1);   // 已过期, its row reused for the valid contract shows no stale label
        ((RecyclerView.Adapter) rows.getAdapter()).onBindViewHolder(rows.getChildViewHolder(expired), 0);
        assertEquals("", ((TextView) expired.findViewById(R.id.tv_status)).getText().toString());

        Activity page = agreement(list);
        click(page, R.id.tv_next);
        Activity info = next(page);
        ViewGroup params = info.findViewById(R.id.layout_params);
        ((EditText) params.getChildAt(0)).setText("王芳");
        click(info, R.id.tv_next);
        Activity pad = next(info);
        settle(500);
        View line = pad.findViewById(R.id.linePathView);
        // The pad gets a 600×300 size by hand so the touch points below fall inside it.
        line.layout(0, 0, 600, 300);
        long t = SystemClock.uptimeMillis();
        // DOWN, MOVE and UP share the down time t, so the pad sees them as one stroke.
        line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 120, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 150, 0));
        pad.findViewById(R.id.tv_submit_signature).performClick();
        // Nothing has started right after the tap because the upload runs in the background; the
        // confirm screen is taken only afterwards by next.
        assertNull(shadowOf(pad).getNextStartedActivity());   // the tap returns while the upload runs
        Activity confirm = next(pad);
        click(confirm, R.id.tv_next);
        settle(500);
        // tv_right on the confirm dialog finishes the signing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();

        // Logging in again and reopening the list makes it load from the server, not from the
        // earlier screen.
        list = fromUserTab(logIn(), R.id.layout_sign);
        rows = list.findViewById(R.id.mRecyclerView);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Index 2 is the entry added after the two seeded contracts.
        JsonObject signed = server.seed("user").getAsJsonArray("signed").get(2).getAsJsonObject();
        assertEquals("HT2026120002", signed.get("sn").getAsString());
        assertTrue(signed.get("content").getAsString().contains("王芳"));
        // Exactly one stored object: the uploaded signature.
        assertTrue(server.seed("user").getAsJsonObject("oss").size() == 1);
    }

    /** Rule: an unfilled contract field and an empty signature pad stop the chain before anything is sent. */
    @Test
    public void emptyFieldOrPadRefused() throws Exception {
        Activity page = agreement(fromUserTab(logIn(), R.id.layout_sign));
        click(page, R.id.tv_next);
        Activity info = next(page);
        click(info, R.id.tv_next);
        // The toast joins the please_input string with the field label 姓名.
        assertEquals(info.getString(R.string.please_input) + "姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) ((ViewGroup) info.findViewById(R.id.layout_params)).getChildAt(0)).setText("王芳");
        click(info, R.id.tv_next);
        Activity pad = next(info);
        click(pad, R.id.tv_submit_signature);
        assertEquals("请签名", ShadowToast.getTextOfLatestToast());
        // Still two contracts: the refusals sent nothing.
        assertEquals(2, server.seed("user").getAsJsonArray("signed").size());
    }

    /** Rule: upload settings the server refuses are shown, and a signed pad then reads 上传失败 and stays open. */
    @Test
    public void refusedUploadSettingsReported() throws Exception {
        // Every request for upload settings now fails with code 10104 and this message.
        server.on("/v1/home/upload", true, r -> {
            throw new ApiServer.Fail(10104, "暂无数据");
        });
        Activity page = agreement(fromUserTab(logIn(), R.id.layout_sign));
        click(page, R.id.tv_next);
        Activity info = next(page);
        ((EditText) ((ViewGroup) info.findViewById(R.id.layout_params)).getChildAt(0)).setText("王芳");
        click(info, R.id.tv_next);
        Activity pad = next(info);
        settle(500);
        // The pad asks for upload settings as it opens, so the server's message is shown before
        // any signing.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        View line = pad.findViewById(R.id.linePathView);
        line.layout(0, 0, 600, 300);
        long t = SystemClock.uptimeMillis();
        line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // A stroke without MOVE still counts as a signature, so the refusal below comes from the
        // missing settings, not from the empty-pad check that reads 请签名.
        line.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 150, 0));
        click(pad, R.id.tv_submit_signature);
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pad.isFinishing());
    }

    /** No screen of the commit opens the agreement page (type 0); it is opened as its opener would, with the server's template. */
    private Activity agreement(Activity from) throws Exception {
        // The template is wrapped as {"data": template} for the detail argument, and its content
        // string is passed separately; the last argument 0 is the agreement type.
        JsonObject detail = new JsonObject();
        detail.add("data", server.seed("user").getAsJsonArray("templates").get(1));
        WebActivity.activityTo(from, detail.getAsJsonObject("data").get("content").getAsString(), "课程协议", detail.toString(), 0);
        return next(from);
    }
}
