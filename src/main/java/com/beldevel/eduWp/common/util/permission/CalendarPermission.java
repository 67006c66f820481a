/*
 * Requests the calendar read and write runtime permissions for an activity and reports through a
 * callback once nothing is left to ask. A caller sets a ResponseCallback and then calls
 * applyPermission. From API 23 that call opens the system dialog under request code 105, opens the
 * app's settings page, or fires the callback at once. applyPermission stores the activity that
 * hasPermission later reads, so operationHasPermission depends on applyPermission having run
 * first.
 */
package com.beldevel.eduWp.common.util.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Iterator;

public class CalendarPermission {
    public static enum OperationType {
        /**
         * 105 serves as the request code for the permission dialog and for the settings screen, so
         * the activity gets both results back under one number.
         */
        calendarPer(105);

        private final int num;

        OperationType(int num) {
            this.num = num;
        }

        public int getNum() {
            return this.num;
        }

        /**
         * Both branches return calendarPer, so any input, for example 105 or 0, maps to it.
         */
        public static com.beldevel.eduWp.common.util.permission.CalendarPermission.OperationType getOperationType(int num) {
            if (num == CalendarPermission.OperationType.calendarPer.getNum()) {
                return CalendarPermission.OperationType.calendarPer;
            } else {
                return CalendarPermission.OperationType.calendarPer;
            }
        }
    }

    public CalendarPermission() {
    }

    public interface ResponseCallback {
        void callback(CalendarPermission.OperationType type);
    }

    /**
     * Receives the operation type when no prompt is needed; while it is null those outcomes pass
     * silently.
     */
    private CalendarPermission.ResponseCallback responseCallback = null;

    public void setResponseCallback(CalendarPermission.ResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    private Activity activity = null;

    public void applyPermission(Activity context, CalendarPermission.OperationType type) {
        this.activity = context;
        // Below API 23 permissions are granted at install time, so the callback fires without any
        // check.
        if (!canMakeSmores()) {
            if (this.responseCallback != null) {
                this.responseCallback.callback(type);
            }

        } else {
            ArrayList<String> permissions = new ArrayList();
            int requestCode = 0;
            switch(type) {
                case calendarPer:
                    permissions.add("android.permission.READ_CALENDAR");
                    permissions.add("android.permission.WRITE_CALENDAR");
                    requestCode = CalendarPermission.OperationType.calendarPer.getNum();
                    break;
            }

            // Both lists collect the wanted permissions that hasPermission reports as not granted;
            // the callback only runs when both are empty.
            ArrayList<String> unAskedPermissions = this.findUnAskedPermissions(permissions);
            ArrayList<String> rejectedPermissions = this.findRejectedPermissions(permissions);

            if (unAskedPermissions.size() > 0) {
                String[] array = unAskedPermissions.toArray(new String[unAskedPermissions.size()]);
                // The user's answer arrives later in the activity's onRequestPermissionsResult
                // with code 105, not through the callback.
                context.requestPermissions(array, requestCode);
            } else if (rejectedPermissions.size() > 0) {
                for(int i = 0; i < rejectedPermissions.size(); ++i) {
                    // A false rationale result means the user chose not to be asked again, so the
                    // settings page is opened once and the loop stops.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(context, rejectedPermissions.get(i))) {
                        // Tells the user to tap the permissions entry and enable all permissions.
                        Toast.makeText(context, "点击权限，并打开全部权限", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", context.getPackageName(), (String)null);
                        intent.setData(uri);
                        context.startActivityForResult(intent, type.getNum());
                        break;
                    }
                }
            } else if (this.responseCallback != null) {
                this.responseCallback.callback(type);
            }

        }
    }

    /**
     * Succeeds only if both read and write are granted; a single missing one gives false.
     */
    public boolean operationHasPermission(int requestCode) {
        CalendarPermission.OperationType type = CalendarPermission.OperationType.getOperationType(requestCode);
        if (type == null) {
            return false;
        } else {
            switch(type) {
                case calendarPer:
                    return this.hasPermission("android.permission.READ_CALENDAR") && this.hasPermission("android.permission.WRITE_CALENDAR");
                default:
                    return false;
            }
        }
    }

    private boolean hasPermission(String permission) {
        // 0 is PackageManager.PERMISSION_GRANTED; below API 23 every permission counts as granted
        // and activity is never read.
        return !canMakeSmores() || this.activity.checkSelfPermission(permission) == 0;
    }

    private ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted) {
        ArrayList<String> result = new ArrayList();
        Iterator<String> iterator = wanted.iterator();

        while(iterator.hasNext()) {
            String perm = iterator.next();
            if (!this.hasPermission(perm)) {
                result.add(perm);
            }
        }

        return result;
    }

    private ArrayList<String> findRejectedPermissions(ArrayList<String> wanted) {
        ArrayList<String> result = new ArrayList();
        Iterator<String> iterator = wanted.iterator();

        while(iterator.hasNext()) {
            String perm = iterator.next();
            if (!this.hasPermission(perm)) {
                result.add(perm);
            }
        }

        return result;
    }

    /**
     * True from API 23 upward, the first level with runtime permission prompts.
     */
    public static boolean canMakeSmores() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }
}
