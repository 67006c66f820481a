package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.locks.LockSupport;

/** J12: on a question page, collect the question (the server holds it); with no AI analysis left the share dialog opens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // fingers tap where the views are drawn
public class J12QuestionToolsTest extends ExamJobs {

    @Test
    public void collectAndAiQuotaSpent() throws Exception {
        aiQuota(0);
        PractiseChapterActivity.usable_count = -1;
        Activity practise = chapterPractice(examTab());
        assertEquals(View.GONE, own(page(practise, 0), R.id.iv_edit).getVisibility());   // a student records no voice notes
        click(practise, R.id.btn_collect);
        until(() -> "已收藏".equals(text(practise, R.id.btn_collect)));
        assertEquals("已收藏", text(practise, R.id.btn_collect));
        assertTrue(server.seed("exam").getAsJsonArray("collected_questions").toString().contains("\"question_id\":\"200001\""));

        until(() -> PractiseChapterActivity.usable_count == 0);   // the count the screen asked for
        own(page(practise, 0), R.id.btn_ai_answer).performClick();
        settle(300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("免费次数用完了！分享给", dialogText(R.id.tv_share_title));
        assertEquals("3", dialogText(R.id.tv_residue));
    }

    /** A teacher's voice note on a question: recorded, put in the OSS stand-in, then saved on the question (上传成功). */
    @Test
    public void voiceNoteSaved() throws Exception {
        Activity main = logIn("13800000003", "teach123");   // the seeded teacher
        Activity practise = recorded(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_save).performClick();
        until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonObject q = server.seed("exam").getAsJsonArray("questions").get(0).getAsJsonObject();
        assertTrue(q.get("analysis_audio").getAsString(), q.get("analysis_audio").getAsString().startsWith(server.base() + "/oss/"));
        practise.finish();
        Activity again = chapterPractice(main);   // the question again from the server: its analysis has the voice note
        finger(again, again.findViewById(R.id.rb_analysis_mode));
        answer(again, 0, 1);
        android.view.ViewGroup audio = (android.view.ViewGroup) own(page(again, 0), R.id.li_audio);
        assertTrue(audio.isShown());
        assertEquals(1, audio.getChildCount());
    }

    /** A voice note whose upload fails (no network) reads 上传失败. */
    @Test
    public void voiceNoteUploadFailureShown() throws Exception {
        recorded(logIn("13800000003", "teach123"));
        server.stop();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_save).performClick();
        until(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
    }

    /** The teacher's first chapter question with a voice note recorded on it, its 保存 shown. */
    private Activity recorded(Activity main) throws Exception {
        click(main, R.id.rb_exam);
        settle(800);
        Activity practise = chapterPractice(main);
        assertEquals(View.VISIBLE, own(page(practise, 0), R.id.iv_edit).getVisibility());
        own(page(practise, 0), R.id.iv_edit).performClick();
        settle(200);
        Dialog record = ShadowDialog.getLatestDialog();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {   // a microphone gives 16 kHz 16-bit mono: 32 bytes a ms
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                LockSupport.parkNanos(size / 32 * 1_000_000L);
                return size;
            }
        });
        assertFalse(record.findViewById(R.id.rl_save).isShown());   // 保存 only once something is recorded
        record.findViewById(R.id.rl_start).performClick();
        settle(300);
        record.findViewById(R.id.rl_start).performClick();
        assertTrue(record.findViewById(R.id.rl_save).isShown());   // the play/save row after the stop
        return practise;
    }
}
