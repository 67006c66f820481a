/*
 * Builds the headers for each request, including a signed authorization value made from the stored
 * user number and token, a random string and the current time.
 */
package com.beldevel.eduWp.common.util.http;

import android.content.Context;

import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.data.UserInfo;

import java.util.Date;
import java.util.HashMap;

public class DataCenter {
    public static HashMap<String, String> getHeaderMap(Context context) {
        String deviceHeader = "android";
        UserInfo userInfo = UserInfo.getDefaultInstant(context);
        Date nowDate = new Date();
        // The same Date feeds both this header and the seconds term in the signature, so the
        // signed time matches the sent x-wp-date.
        String date = StringUtils.getISO8601Timestamp(nowDate);

        String no = userInfo.getNo();
        // 随机串
        String randomString = StringUtils.getRandomString(20);

        // 认证信息: 编号/客户端类型/随机串/签名
        String deviceInfo = no + "/" + deviceHeader + "/" + randomString + "/" + MD5.getMD5("no=" + no + "rand=" + randomString + "time=" + nowDate.getTime()/1000 +"token=" + userInfo.getToken());

        String Authorization = "wp-auth-v1/" + deviceInfo;
        HashMap<String, String> header = new HashMap<>();
        header.put("x-wp-date", date);
        header.put("authorization", Authorization);
        header.put("Content-Type", "application/json");
        return header;
    }


}
