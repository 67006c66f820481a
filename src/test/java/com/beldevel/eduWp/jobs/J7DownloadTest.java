/*
 * Downloads the lessons of a free open course over mobile data, then deletes them from the
 * download list, checking both the download database and the files in the app's polyvdownload
 * directory. The database helper is a process-wide singleton. The test therefore counts its rows
 * first, expects two more after downloading and the starting count after deleting, and at the end
 * removes any rows whose vid starts with v401. A mobile network is set on the ConnectivityManager
 * shadow before confirming, which makes the screen ask before it downloads.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.UserFragment;
import com.beldevel.eduWp.activity.main.user.mine.course.OpenCourseFragment;
import com.beldevel.eduWp.common.util.polyv.database.PolyvDownloadSQLiteHelper;

import com.beldevel.eduWp.common.util.polyv.bean.PolyvDownloadInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.List;

/**
 * J7: my open course → 下载 → pick all its lessons → confirm on mobile data → they download; 我的 → 下载 lists them under
 * their course, and deleting one there removes it and its file.
 */
public class J7DownloadTest extends CourseTestBase {

    @Test
    public void pickedLessonsDownloadAndOneIsDeleted() throws Exception {
        PolyvDownloadSQLiteHelper list = PolyvDownloadSQLiteHelper.getInstance(RuntimeEnvironment.getApplication());
        int before = list.getAll().size();
        Activity main = mainTab(R.id.rb_user);
        tapRow(fragment(main, UserFragment.class).getView(), "我的课程");
        Activity myCourse = next(main);
        tap(myCourse, "单项课(2)");
        tapRow(fragment(myCourse, OpenCourseFragment.class).getView(), "执业医师备考指导（免费）");
        Activity open = next(myCourse);
        click(open, R.id.btn_down);
        Activity down = next(open);
        assertFalse(shows(down, "试听"));   // a free course's sections are no samples
        tap(down, "全选");
        ConnectivityManager cm = (ConnectivityManager) down.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected TYPE_MOBILE network is what makes 确定下载 raise the non-wifi question.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        tap(down, "确定下载");
        Dialog mobile = ShadowDialog.getLatestDialog();
        assertEquals("非wifi网络，是否下载？", texts(mobile.getWindow().getDecorView()).get(0));
        // tv_right on that dialog agrees to download.
        mobile.findViewById(R.id.tv_right).performClick();
        settle(1500);
        // 全选 ticked both lessons, so exactly two rows are added.
        assertEquals(before + 2, list.getAll().size());
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "polyvdownload");
        // v4011_1.mp4 is the file that deleting 考试大纲解读 below must remove.
        assertTrue(new File(dir, "v4011_1.mp4").exists());

        click(main, R.id.rb_user);
        tapRow(fragment(main, UserFragment.class).getView(), "下载");
        Activity cache = next(main);
        // The third text in the list is the course row's downloaded count.
        assertEquals("已下载2个视频", texts(cache.findViewById(R.id.mRecyclerView)).get(2));
        // The course row is expanded to its section, and the section to its lessons, before a
        // single lesson can be ticked.
        tapRow(cache.findViewById(R.id.mRecyclerView), "执业医师备考指导（免费）");
        tapRow(cache.findViewById(R.id.mRecyclerView), "备考指导");
        click(cache, R.id.tv_right); // 编辑
        tapRow(cache.findViewById(R.id.mRecyclerView), "考试大纲解读");
        // Deleting asks for confirmation in a dialog, and its tv_right confirms.
        click(cache, R.id.btn_sure_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        settle(300);
        List<String> shown = texts(cache.findViewById(R.id.mRecyclerView));
        assertTrue(shown.contains("复习规划") && !shown.contains("考试大纲解读"));
        assertFalse(new File(dir, "v4011_1.mp4").exists());
        tap(cache, "全选");   // the rest: every lesson ticked, then deleted
        click(cache, R.id.btn_sure_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        settle(300);
        assertFalse(texts(cache.findViewById(R.id.mRecyclerView)).contains("复习规划"));
        // With every lesson deleted, the list is back to its starting count.
        assertEquals(before, list.getAll().size());
        for (PolyvDownloadInfo row : list.getAll()) {
            if (row.getVid().startsWith("v401")) {
                list.delete(row); // the list is a process-wide singleton: leave it as found
            }
        }
    }
}
