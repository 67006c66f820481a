/*
 * Resets the static inited flags of both helpers by reflection and confirms that nothing runs
 * without stored consent. It then saves the agreement and calls initData, and expects both
 * services to come up.
 */
package com.beldevel.eduWp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beldevel.eduWp.common.util.bugly.BuglyHelper;
import com.beldevel.eduWp.common.util.push.MyPreferences;
import com.beldevel.eduWp.common.util.push.PushHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push and crash reporting start only once the privacy agreement is accepted. */
@RunWith(RobolectricTestRunner.class)
public class AppContextConsentTest {

    @Test
    public void pushAndCrashWaitForConsent() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[]{PushHelper.class, BuglyHelper.class}) { // an earlier test may have started them
            java.lang.reflect.Field f = c.getDeclaredField("inited");
            f.setAccessible(true);
            f.setBoolean(null, false);
        }
        // A fresh Robolectric application starts with no stored agreement.
        assertFalse(MyPreferences.getInstance(app).hasAgreePrivacyAgreement());
        assertFalse(PushHelper.isInited());
        assertFalse(BuglyHelper.isInited());

        MyPreferences.getInstance(app).setAgreePrivacyAgreement(true);
        app.initData();
        assertTrue(BuglyHelper.isInited());
        // Push may start off the test thread, so it is polled up to 50 times at 20 ms, about one
        // second, while crash reporting is checked at once.
        for (int i = 0; i < 50 && !PushHelper.isInited(); i++) Thread.sleep(20);
        assertTrue(PushHelper.isInited());
    }
}
