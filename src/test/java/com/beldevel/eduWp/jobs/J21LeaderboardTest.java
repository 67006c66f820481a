/*
 * Creates a ranking first by finishing one daily practice, then opens 排行 and checks the day board,
 * its share card and the hand-off to WeChat. The place read from txt_rank is reused to check the
 * card's text. The card must also be written to Constant.getSavePath as 日榜.jpg with real
 * dimensions. Storage permission is granted before anything else so the card can be saved.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.util.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** J21: after a daily practice, Exam tab → 排行: the day board ranks the user; its share card is saved and handed to WeChat. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the card drawn and compressed as on a phone
public class J21LeaderboardTest extends ExamScreens {

    @Test
    public void rankedUserSavesShareCard() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Activity main = examTab();
        Activity practise = open(main, R.id.btn_chapter_random);
        ViewPager pager = practise.findViewById(R.id.viewPager);
        // The pager has no adapter until the practice loads. This polls up to 100 times at 50 ms
        // each, about 5 seconds in all.
        for (int i = 0; i < 100 && pager.getAdapter() == null; i++) {
            settle(50);
        }
        pager.setCurrentItem(0);
        settle(200);
        // instantiateItem hands back the page 0 fragment, so its view can be searched for the
        // option rows.
        View page = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        // Option row 1 is tapped to answer the first question.
        tapRow(page, R.id.mRecyclerView, 1, R.id.item);
        settle(700);
        click(practise, R.id.btn_submit);
        // This flow's first dialog confirms with btn_submit, then tv_right.
        tapDialog(R.id.btn_submit);
        tapDialog(R.id.tv_right);
        next(practise);

        Activity rank = open(main, R.id.btn_rank);
        assertTrue(whiteOnHeader(rank.findViewById(R.id.tv_title)));   // 排行榜 readable on its header
        View day = fragmentView(rank, "RankFragment");
        assertTrue(((RecyclerView) day.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() >= 2);
        assertEquals(View.VISIBLE, day.findViewById(R.id.btn_share).getVisibility());
        String place = ((TextView) day.findViewById(R.id.txt_rank)).getText().toString();
        assertEquals("3名 5", ((TextView) day.findViewById(R.id.txt_rank_3)).getText() + " " + ((TextView) day.findViewById(R.id.txt_rank_point_3)).getText());   // the seed's third tier

        day.findViewById(R.id.btn_share).performClick();
        settle(200);
        // The card reuses the board's place: if txt_rank reads "4", the card must read "第 4 名".
        assertEquals("第 " + place + " 名", ((TextView) rank.findViewById(R.id.txt_pic_point)).getText().toString());
        click(rank, R.id.btn_wx);
        android.content.Intent wx = shadowOf(rank).getNextStartedActivity();   // handed to WeChat with the card
        assertTrue(wx.getComponent().getPackageName().equals("com.tencent.mm") && wx.getByteArrayExtra("_wximageobject_imageData").length > 0);
        File card = new File(Constant.getSavePath(rank), "日榜.jpg");
        assertTrue(card.length() > 0);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight, so the file's
        // dimensions are checked without loading its pixels.
        BitmapFactory.decodeFile(card.getPath(), size);
        assertTrue(size.outWidth > 1 && size.outHeight > 1); // the card's views, not an empty 1x1 layout
    }
}
