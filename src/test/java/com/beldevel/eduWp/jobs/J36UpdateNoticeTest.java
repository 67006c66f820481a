/*
 * Covers the dialogs Main shows on start. With the seeded version current, the notice dialog's
 * button starts a page at the server's notice URL. After the seeded version is raised to 2, a
 * rebuilt Main shows the update dialog instead. Confirming it downloads the package and starts the
 * installer with it. dialogWith picks the showing dialog that contains a given view, since several
 * dialogs may be open at once.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** J36: with no newer version Main shows the notice (its button opens the notice page); a newer version offers the update, which downloads the package and hands it to the installer. */
public class J36UpdateNoticeTest extends AppTest {

    @Test
    public void noticeThenUpdateDialog() throws Exception {
        user().clearAll(); // UserInfo is a static singleton: drop what earlier tests left in it
        Activity main = logIn();
        settle(1000);
        dialogWith(R.id.btn_notice).findViewById(R.id.btn_notice).performClick();
        // The page is not run; only the intent it would start is read, for its url extra.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(server.base() + "/h5/notice_exam", web.getStringExtra("url"));

        // Raising version to 2 with name 2.0 makes the rebuilt Main offer the update, and the
        // dialog shows the name as "V 2.0".
        server.seed("config").getAsJsonObject("version").addProperty("version", 2);
        server.seed("config").getAsJsonObject("version").addProperty("name", "2.0");
        // Storage permission is granted first so that the download can write the package file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1000);
        Dialog update = dialogWith(R.id.txt_version);
        assertEquals("V 2.0", ((TextView) update.findViewById(R.id.txt_version)).getText().toString());
        assertEquals("修复已知问题，优化做题体验", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
        update.findViewById(R.id.tv_right).performClick();
        settle(1000);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file is read back from the install intent's path and must hold exactly
        // the body the server sent.
        assertEquals("eduWp 2.0", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
    }

    private static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        // Fails with the id instead of returning null, so callers can chain findViewById on the
        // result.
        throw new AssertionError("no dialog with " + id);
    }
}
