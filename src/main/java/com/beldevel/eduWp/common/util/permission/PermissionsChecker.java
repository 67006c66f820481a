/*
 * Checks and requests single runtime permissions. An instance holds the application context and
 * reports whether any permission in a set is missing. Each static helper checks its permission, or
 * camera plus microphone for video. If one is missing, the helper opens the system dialog and
 * returns false. It returns true when the permission is granted or the device is below API 23.
 * Every request uses code 100, so the activity's result handler cannot tell which helper asked.
 */
package com.beldevel.eduWp.common.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsChecker {
    private final Context mContext;
    /**
     * Shared by all helpers; the outcome arrives asynchronously in the activity's
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 100;

    public PermissionsChecker(Context context) {
        // Keeps the application context rather than the passed one, so the checker holds no
        // reference to a caller's activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Returns true at the first denied permission; with no arguments the loop is skipped and the
     * result is false.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * Returns true only when camera and microphone are both granted or the device is below API 23;
     * a false result means a dialog was just opened and the caller should wait for its result.
     */
    public static boolean requestVideo(Activity mActivtiy) {
        if (afterM()) {
            List<String> videoPermissions = new ArrayList<>();
            if (mActivtiy.checkSelfPermission(Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                videoPermissions.add(android.Manifest.permission.CAMERA);
            }
            if (mActivtiy.checkSelfPermission(Manifest.permission.RECORD_AUDIO) !=
                    PackageManager.PERMISSION_GRANTED) {
                videoPermissions.add(android.Manifest.permission.RECORD_AUDIO);
            }
            // Asking for every missing permission in one call gives the user a single request
            // instead of one per permission.
            if (videoPermissions.size() != 0) {
                mActivtiy.requestPermissions(videoPermissions.toArray(new String[videoPermissions
                        .size()]), REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            } else {
                // Reached only when the list is empty, which means camera was already granted
                // above.
                if (mActivtiy.checkSelfPermission(Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED) {
                    mActivtiy.requestPermissions(new String[]{Manifest.permission.CAMERA},
                            REQUEST_CODE_ASK_PERMISSIONS);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * False means the phone-state dialog has just been shown; true means it is granted or not
     * needed.
     */
    public static boolean requestGetPhoneState(Activity mActivtiy) {
        if (afterM()) {
            if (mActivtiy.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                mActivtiy.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                        REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    public static boolean requestCallPhone(Activity mActivtiy) {
        if (afterM()) {
            if (mActivtiy.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                mActivtiy.requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                        REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    public static boolean requestCamera(Activity mActivtiy) {
        if (afterM()) {
            if (mActivtiy.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                mActivtiy.requestPermissions(new String[]{Manifest.permission.CAMERA},
                        REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    public static boolean requestAudio(Activity mActivtiy) {
        if (afterM()) {
            if (mActivtiy.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                mActivtiy.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                        REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            }
        }
        return true;
    }


    public static boolean requestStorage(Activity mActivtiy) {
        if (afterM()) {
            if (mActivtiy.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mActivtiy.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    /**
     * Same threshold as canMakeSmores in the other helpers, because M directly follows
     * LOLLIPOP_MR1.
     */
    public static boolean afterM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

}
