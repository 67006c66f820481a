/*
 * Walks the profile and password screens reached from Main's user tab: editing the real name,
 * showing the preset avatars, and changing the password with an SMS code. fromUserTab is the
 * shared entry point, and J33, J34 and J35 import it too. It switches Main to the user tab, clicks
 * a view inside the UserFragment, and returns the screen that opens. Results are checked in the
 * server's user record for the test phone number.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.UserFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.AuthApi;

/** J32: the user edits the real name from the user tab, and changes the password (SMS code and repeat checked). */
public class J32ProfileTest extends AppTest {

    /** Main → 我的 tab → 编辑资料 → 姓名 → save: the server holds the new name. */
    @Test
    public void editNameIsStored() throws Exception {
        Activity main = logIn();
        Activity edit = fromUserTab(main, R.id.li_edit_info);
        click(edit, R.id.layout_name);
        Activity name = next(edit);
        ((EditText) name.findViewById(R.id.edit_name)).setText("张小伟");
        click(name, R.id.btn_save);
        settle(500);
        // The new name lands in the profile's truename field on the server.
        assertEquals("张小伟", server.userBy("phone", "13800000001").getAsJsonObject("profile").get("truename").getAsString());
    }

    /** 编辑资料 → 更换头像: the six preset avatars show (their pictures come from the stand-in). */
    @Test
    public void avatarPresetsShow() throws Exception {
        Activity edit = fromUserTab(logIn(), R.id.li_edit_info);
        click(edit, R.id.layout_avatar);
        Activity avatar = next(edit);
        RecyclerView rv = avatar.findViewById(R.id.categoryRec);
        // The list is laid out 1080 wide and up to 5000 tall so all six rows bind at once; the
        // long settle lets their pictures arrive before the drawables are checked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        settle(1500);
        assertEquals(6, rv.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertNotNull(((ImageView) rv.getChildAt(i).findViewById(R.id.item_img)).getDrawable());
        }
    }

    /** Settings → 修改密码: a repeat that differs is refused on the screen, a wrong SMS code by the server; the right code changes it. */
    @Test
    public void changePasswordChecksRepeatAndCode() throws Exception {
        Activity main = logIn();
        Activity settings = fromUserTab(main, R.id.btn_search);
        click(settings, R.id.btn_change_pwd);
        Activity change = next(settings);
        click(change, R.id.btn_get_code);
        settle(300);
        // The code the server issued is read back from it, so that both a wrong code and the right
        // code can be chosen.
        String code = AuthApi.smsCode(server, "13800000001");
        // The repeat differs (newpass88 and newpass89), so the screen refuses before sending; the
        // code entered does not matter yet.
        fill(change, "000000", "newpass88", "newpass89");
        click(change, R.id.btn_submit);
        assertEquals(change.getString(R.string.two_pwd_error), ShadowToast.getTextOfLatestToast());
        // The wrong code is 000000 unless that happens to be the issued code, in which case it is
        // 111111, so it always differs from the real one.
        fill(change, code.equals("000000") ? "111111" : "000000", "newpass88", "newpass88");
        click(change, R.id.btn_submit);
        settle(500);
        // This refusal comes from the server, which is why a settle comes before the check, unlike
        // the mismatch above.
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        fill(change, code, "newpass88", "newpass88");
        click(change, R.id.btn_submit);
        settle(500);
        assertTrue(change.isFinishing());
        assertEquals(server.md5("newpass88"), server.userBy("phone", "13800000001").get("passwd_md5").getAsString());
    }

    /** Opens the 我的 tab and taps a view on it (other tabs have views of the same id); returns the screen it opens. */
    static Activity fromUserTab(Activity main, int id) throws Exception {
        click(main, R.id.rb_user);
        settle(300);
        // Other tabs have views with the same ids, so the click goes through the UserFragment's
        // own view. If no UserFragment is found, nothing is clicked before next is called.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) {
                f.getView().findViewById(id).performClick();
            }
        }
        return next(main);
    }

    /**
     * Sets the code, the password and the repeat, in that order, for each attempt of the password
     * change.
     */
    private static void fill(Activity a, String code, String pwd, String again) {
        ((EditText) a.findViewById(R.id.edit_code)).setText(code);
        ((EditText) a.findViewById(R.id.edit_pwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.edit_pwd_again)).setText(again);
    }
}
