/*
 * Walks the daily paper end to end: it answers by finger and by direct clicks, collects a
 * question, toggles the choices of a B1 group and submits. It then checks the result screen
 * against the exam the server recorded, the sign-in points dialog and the day rank board. It ends
 * on the analysis screen, where the AI analysis of each child of an A3 case page gives its own
 * text. The static fields PractiseActivity.myAnswer and PractiseAnalysisActivity.usable_count are
 * read to see what a tap recorded or when a reply has come.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.day.practise.PractiseActivity;
import com.beldevel.eduWp.activity.main.exam.day.practise.result.PractiseAnalysisActivity;
import com.beldevel.eduWp.bean.ExamBean;
import com.canyinghao.canadapter.CanRVAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** J11: daily practice from the Exam tab: answer, submit, and the result shows what the server scored. */
public class J11DailyPracticeTest extends ExamJobs {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // text at its real size, as on a phone
    public void answerSubmitAndSeeTheScore() throws Exception {
        Activity main = examTab();
        click(main, R.id.btn_chapter_random);
        Activity practise = loaded(next(main));
        assertEquals("每日一练（基础综合）", text(practise, R.id.txt_practise_title));
        RecyclerView options = page(practise, 0).findViewById(R.id.mRecyclerView);   // by finger, the page scrolled: B's and D's rows show whole, each answers
        // Each fingerTap is true only if the row showed whole; the first question's recorded
        // answer turns from B to D, so the later tap replaces the earlier one.
        assertTrue(fingerTap(practise, options, 1, R.id.item) && "B".equals(PractiseActivity.myAnswer.get(0))
                && fingerTap(practise, options, 3, R.id.item) && "D".equals(PractiseActivity.myAnswer.get(0)));
        click(practise, R.id.btn_collect);   // 收藏 the first question
        // until does not fail, so the label is asserted after the wait.
        until(() -> "已收藏".equals(text(practise, R.id.btn_collect)));
        assertEquals("已收藏", text(practise, R.id.btn_collect));
        ((ViewPager) practise.findViewById(R.id.viewPager)).setCurrentItem(11);   // the B1 group (200012): each sub-question keeps its own choice
        settle(300);
        RecyclerView group = page(practise, 11).findViewById(R.id.b1RecyclerView);
        // Each row of the group is a sub-question with its own option list.
        RecyclerView first = row(group, 0).findViewById(R.id.mRecyclerView), second = row(group, 1).findViewById(R.id.mRecyclerView);
        own(row(first, 0), R.id.item).performClick();
        own(row(second, 1), R.id.item).performClick();
        // The tap marked option A of the first sub-question in its adapter's bean.
        assertTrue(((ExamBean.DataBean.ListBean.OptionBean) ((CanRVAdapter<?>) first.getAdapter()).getItem(0)).isSel());
        own(row(first, 0), R.id.item).performClick();   // both taken back: left unanswered
        own(row(second, 1), R.id.item).performClick();
        answer(practise, 0, 1);   // 200001, key B: right
        answer(practise, 1, 0);   // 200002, key C: wrong
        click(practise, R.id.btn_submit);
        tapDialog(R.id.btn_submit);
        tapDialog(R.id.tv_right);
        // Submit, confirm, then the dialog's right button; the result screen follows.
        Activity result = next(practise);

        JsonObject exam = lastExam("daily");
        assertEquals(1, exam.get("correct_num").getAsInt());
        assertEquals(1, exam.get("error_num").getAsInt());
        assertEquals("1", text(result, R.id.txt_right_count));
        assertEquals("1", text(result, R.id.txt_wrong_count));
        // The unanswered count is compared with the server's notdo_num rather than a fixed number.
        assertEquals(String.valueOf(exam.get("notdo_num").getAsInt()), text(result, R.id.txt_null_count));
        settle(700);
        assertEquals("5", dialogText(R.id.txt_point));   // the server's sign-in points for today's first paper
        View day = page(result, 0);   // 日榜: its first row and the user's own rank show whole, the page scrolled to them
        RecyclerView board = day.findViewById(R.id.mRecyclerView);
        // Waits for the board's rows before checking that they were laid out whole.
        until(() -> board.getChildCount() > 0);
        assertTrue(board.getHeight() > 0 && whole(board.getChildAt(0)) && whole(own(day, R.id.layout_rank)));
        assertEquals("第3名", ((TextView) own(day, R.id.txt_rank)).getText().toString());

        click(result, R.id.btn_all);   // 全部解析: AI解析 on each sub-question of the A3 case (200011) gives its own analysis
        Activity analysis = loaded(next(result));
        // The AI tap is made only once the screen's quota count has arrived.
        until(() -> PractiseAnalysisActivity.usable_count == 3);
        ((ViewPager) analysis.findViewById(R.id.viewPager)).setCurrentItem(10);
        settle(300);
        RecyclerView children = page(analysis, 10).findViewById(R.id.mRecyclerView);
        // Child 1 is asked first, then child 0, so each dialog's text is checked against its own
        // child; btn_cancel closes the first dialog before the second opens.
        own(row(children, 1), R.id.btn_ai_answer).performClick();
        until(() -> !dialogText(R.id.tv_ai_analysis).isEmpty());
        assertEquals("AI解析：缺铁性贫血口服铁剂。", dialogText(R.id.tv_ai_analysis));
        tapDialog(R.id.btn_cancel);
        own(row(children, 0), R.id.btn_ai_answer).performClick();
        until(() -> !dialogText(R.id.tv_ai_analysis).isEmpty());
        assertEquals("AI解析：先查血常规。", dialogText(R.id.tv_ai_analysis));
    }
}
