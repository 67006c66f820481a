/*
 * Holds integer request codes for permission and activity-result callbacks, all distinct so a
 * callback can tell which request returned.
 */
package com.beldevel.eduWp.common.util;

public class StaticHelper {
    public static final int CALLPHONE = 0x00;   //拨打电话
    public static final int REQUESTCODE = 0x222;   //回调返回
    public static final int LOCATION = 0x555;      //定位权限请求
    public static final int REQUESTCAMERA = 0x333; //拍照或者获取文件权限
    public static final int PHONECODE = 0x111; //获取设备状态
    public static final int WEBREQUESTCAMERA = 0X444; //拍照或者获取文件权限;
}
