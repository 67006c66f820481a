/*
 * Requests phone-state and external-storage permissions for the splash operation and reports
 * through a callback when nothing has to be asked. A caller sets a ResponseCallback, then calls
 * applyPermission. From API 23 that call opens the system dialog under code 106, opens the app's
 * settings page, or fires the callback. The activity passed in is kept for hasPermission, so
 * operationHasPermission needs applyPermission to have run first. That is normally the case when
 * the activity hands back the request code from its result handler.
 */
package com.beldevel.eduWp.common.util.permission;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.widget.Toast.LENGTH_LONG;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

public class SplashPermission {
    public interface ResponseCallback {
        void callback( SplashPermission.OperationType type);
    }


    /**
     * Stays null until setResponseCallback is called; in that case the immediate-success paths
     * notify no one.
     */
    private SplashPermission.ResponseCallback responseCallback = null;
    public enum OperationType {
        /**
         * 106 is used both as the permission request code and as the settings screen result code.
         */
        splash(106);
        private final int num;
        OperationType(int num) {
            this.num = num;
        }
        public int getNum() {
            return num;
        }

        /**
         * Any number, for example 106 or 100, maps to splash.
         */
        static public SplashPermission.OperationType getOperationType(int num) {
            if (num ==  SplashPermission.OperationType.splash.getNum()) {
                return  SplashPermission.OperationType.splash;
            }else{
                return  SplashPermission.OperationType.splash;
            }
        }
    }

    public void setResponseCallback(ResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    private Activity activity = null;

    public void applyPermission(Activity context, OperationType type ) {

        activity = context;
        // Install-time permissions apply below API 23, so the callback fires and the method
        // returns early.
        if (! canMakeSmores()){
            if (responseCallback != null ){
                responseCallback.callback(type);
            }
            return;
        }

        ArrayList<String>permissions = new ArrayList();
        int requestCode = 0 ;

        switch(type){
            case splash:
                permissions.add(Manifest.permission.READ_PHONE_STATE);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                requestCode = SplashPermission.OperationType.splash.getNum();
                break;

        }

        // Both lists hold whichever of the two permissions hasPermission reports as not granted;
        // their sizes decide between the dialog, the settings page and the callback.
        ArrayList<String>unAskedPermissions = findUnAskedPermissions(permissions);
        ArrayList<String>rejectedPermissions = findRejectedPermissions(permissions);

        if (unAskedPermissions.size() > 0 ) {
            //request permission
            String [] array = unAskedPermissions.toArray(new String[unAskedPermissions.size()]);
            // The result returns to the activity's onRequestPermissionsResult with code 106 and
            // does not trigger the callback.
            context.requestPermissions(array,requestCode);

        }
        else if (rejectedPermissions.size() >0 ) {
            for (int i = 0 ; i < rejectedPermissions.size(); i++) {
                // A false rationale result means the user blocked further prompts, so only then is
                // the settings page opened; break keeps it to one launch.
                if (! ActivityCompat.shouldShowRequestPermissionRationale(context,rejectedPermissions.get(i))) {
                    Toast.makeText(context,"点击权限，并打开全部权限" , LENGTH_LONG ).show();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS );
                    Uri uri = Uri.fromParts("package" , context.getPackageName(),null);
                    intent.setData(uri);
                    // The activity sees code 106 in onActivityResult when the user comes back from
                    // settings.
                    context.startActivityForResult(intent , type.getNum());
                    break;
                }
            }

        }
        else{
            //success
            if (responseCallback != null ) {
                responseCallback.callback(type);
            }
        }


    }


    /**
     * Succeeds only when phone state and storage are both granted.
     */
    public boolean operationHasPermission(int requestCode) {
        OperationType type = OperationType.getOperationType(requestCode);
        if (type == null ){
            return false;
        }
        switch(type){

            case splash:
                return hasPermission(Manifest.permission.READ_PHONE_STATE) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            default:
                return  false;

        }
    }
    private boolean hasPermission(String permission){
        // Short-circuits below API 23, so activity is not read there.
        return (! canMakeSmores() ||
                activity.checkSelfPermission(permission) == PERMISSION_GRANTED) ;
    }

    private ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted ) {
        ArrayList<String>result = new ArrayList();
        for (String perm : wanted ){
            if (! hasPermission(perm)){
                result.add(perm);
            }
        }
        return result;
    }
    private ArrayList<String> findRejectedPermissions(ArrayList<String> wanted) {
        ArrayList<String> result = new ArrayList<String>();
        for (String perm : wanted) {
            if(!hasPermission(perm)) {
                result.add(perm);
            }
        }
        return result;
    }

    /**
     * True from API 23 upward, where permissions must be requested at run time.
     */
    public static boolean canMakeSmores(){
        return (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1);
    }
}
