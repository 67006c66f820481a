package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.beldevel.eduWp.R;

import org.junit.Test;

import server.ConfigApi;

/** J19: Exam tab → 题目收藏 → a chapter → its favourite questions (those the question pages collected) → removed from the favourites. */
public class J19QuestionFavouritesTest extends ExamScreens {

    @Test
    public void chapterFavouritesAndRemove() throws Exception {
        Activity chapters = open(examTab(), R.id.btn_question_collect);
        View root = chapters.getWindow().getDecorView();
        assertTrue(rows(root, R.id.recyclerView) >= 2);

        tapRow(root, R.id.recyclerView, 0, R.id.item);
        Activity favs = next(chapters);
        String first = server.seed("exam").getAsJsonArray("collected_questions").get(0).getAsJsonObject().get("question_id").getAsString();
        String content = ConfigApi.find(server.seed("exam").getAsJsonArray("questions"), "id", first).get("content").getAsString();
        assertTrue(texts(favs), texts(favs).contains(content) && texts(favs).contains("删除|"));

        click(favs, R.id.tv_right);
        tapDialog(R.id.tv_right);
        settle(500);
        assertFalse(server.seed("exam").getAsJsonArray("collected_questions").toString().contains("\"" + first + "\""));
        assertTrue(favs.isFinishing());
    }
}
