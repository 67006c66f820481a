/*
 * Uses the singleton helper on the application context to check the download list. An entry is
 * matched by vid together with file type, a second insert of the same pair is ignored, getAll
 * returns rows in insertion order, update changes only the matching row's percent and total, and
 * delete removes the row so isAdd is false again.
 */
package com.beldevel.eduWp.common.util.polyv.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.beldevel.eduWp.common.util.polyv.bean.PolyvDownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The download list in SQLite: add, progress update, no duplicate, remove. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PolyvDownloadSQLiteHelperTest {

    private static PolyvDownloadInfo info(String vid, String title) {
        // Every entry gets the same duration, size and fourth argument; only vid and title vary,
        // and the file type is set to 0 unless a test changes it.
        PolyvDownloadInfo info = new PolyvDownloadInfo(vid, "00:10:00", 2048L, 1, title);
        info.setFileType(0);
        return info;
    }

    @Test
    public void addUpdateRemove() {
        PolyvDownloadSQLiteHelper db = PolyvDownloadSQLiteHelper.getInstance(RuntimeEnvironment.getApplication());
        // The apostrophe checks that the title is stored and read back intact.
        PolyvDownloadInfo a = info("vid_a", "第一课 it's");
        PolyvDownloadInfo b = info("vid_b", "第二课");
        assertFalse(db.isAdd(a));
        db.insert(a);
        db.insert(b);
        // The repeat of vid_a is dropped: the count stays 2 and the first title is kept.
        db.insert(info("vid_a", "again"));
        assertTrue(db.isAdd(a));
        List<PolyvDownloadInfo> all = db.getAll();
        assertEquals(2, all.size());
        assertEquals("第一课 it's", all.get(0).getTitle());
        assertEquals(2048L, all.get(0).getFilesize());
        // total starts at 0 and is set only through update.
        assertEquals(0L, all.get(0).getTotal());

        PolyvDownloadInfo audio = info("vid_a", "音频");
        audio.setFileType(1);
        // The same vid with file type 1 is a different entry, so it does not count as added.
        assertFalse(db.isAdd(audio));

        // Sets percent 512 and total 2048 on a's row only; b's percent below stays 0.
        db.update(a, 512, 2048);
        PolyvDownloadInfo row = db.getAll().get(0);
        assertEquals(512L, row.getPercent());
        assertEquals(2048L, row.getTotal());
        assertEquals(0L, db.getAll().get(1).getPercent());

        db.delete(a);
        all = db.getAll();
        assertEquals(1, all.size());
        assertEquals("vid_b", all.get(0).getVid());
        assertFalse(db.isAdd(a));
    }
}
