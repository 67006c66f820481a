/*
 * Two ways into the 题目收藏 screens. The first test reads the first collected question from the exam
 * seed and finds its content through ConfigApi.find over the question pool. It expects that
 * content on the chapter's favourites page, then removes the question through tv_right and a
 * confirmation. The second test first collects a past paper's question. It then expects the
 * chapter tree to count that question, with the bank's question coming first in the favourites
 * pager.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.beldevel.eduWp.R;

import org.junit.Test;

import server.ConfigApi;

/** J19: Exam tab → 题目收藏 → a chapter → its favourite questions (those the question pages collected) → removed from the favourites. */
public class J19QuestionFavouritesTest extends ExamScreens {

    @Test
    public void chapterFavouritesAndRemove() throws Exception {
        Activity chapters = open(examTab(), R.id.btn_question_collect);
        View root = chapters.getWindow().getDecorView();
        // There must be at least two chapters; the first row is the one opened.
        assertTrue(rows(root, R.id.recyclerView) >= 2);

        tapRow(root, R.id.recyclerView, 0, R.id.item);
        Activity favs = next(chapters);
        // The expected content comes from the seed instead of being written out, so the test
        // follows whichever question is collected first.
        String first = server.seed("exam").getAsJsonArray("collected_questions").get(0).getAsJsonObject().get("question_id").getAsString();
        String content = ConfigApi.find(server.seed("exam").getAsJsonArray("questions"), "id", first).get("content").getAsString();
        assertTrue(texts(favs), texts(favs).contains(content) && texts(favs).contains("删除|") && texts(favs).contains("生理学 - 血液"));

        click(favs, R.id.tv_right);
        tapDialog(R.id.tv_right);
        settle(500);
        // The id is matched together with its quotes, so only an exact question_id counts.
        assertFalse(server.seed("exam").getAsJsonArray("collected_questions").toString().contains("\"" + first + "\""));
        // The favourites screen finishes itself after the removal.
        assertTrue(favs.isFinishing());
    }

    /** A question collected on a past paper (the paper pool) is listed under its chapter of the tree, counted, with its chapter names. */
    @Test
    public void pastPaperQuestionCollected() throws Exception {
        Activity main = examTab();
        Activity list = open(main, R.id.btn_exam_true_topic_practise);
        tapRow(list.getWindow().getDecorView(), R.id.mRecyclerView, 0, R.id.item);
        Activity paper = open(next(list), R.id.btn_start);
        // btn_collect acts on the paper's first question, and its label must read 已收藏 afterwards.
        click(paper, R.id.btn_collect);
        settle(500);
        assertEquals("已收藏", ((TextView) paper.findViewById(R.id.btn_collect)).getText().toString());

        Activity chapters = open(main, R.id.btn_question_collect);
        View root = chapters.getWindow().getDecorView();
        assertEquals(2, rows(root, R.id.recyclerView));
        // 生理学 now counts 2 questions and 病理学 1, in that order.
        assertTrue(texts(chapters), texts(chapters).contains("生理学|2题|病理学|1题|"));
        tapRow(root, R.id.recyclerView, 0, R.id.item);
        Activity favs = next(chapters);
        ((ViewPager) favs.findViewById(R.id.viewPager)).setCurrentItem(1);   // the past paper's question, after the bank's
        settle(300);
        assertTrue(texts(favs), texts(favs).contains("生理学 - 细胞的基本功能") && texts(favs).contains("维持细胞内外钠钾浓度差的主要机制是"));
    }
}
