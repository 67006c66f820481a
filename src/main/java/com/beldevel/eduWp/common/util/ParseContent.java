/*
 * Looks up keys in JSON object text, either one level deep or two, where the second level is an
 * object stored under the first key. Each call parses the text again. Null or empty input,
 * malformed JSON, and absent or JSON-null values become false or an empty string instead of an
 * exception.
 */
package com.beldevel.eduWp.common.util;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseContent {
    /*
    * 是否存在该属性
    * */
    public static boolean isExistWord(String content, String str){
        if (content == null || "".equals(content)){
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(content);
            // isNull is true both for a missing key and for an explicit JSON null, so either
            // counts as absent.
            return !jsonObject.isNull(str);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isExistWord(String content, String str,String itemStr){
        if (content == null || "".equals(content)){
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(content);
            if (!jsonObject.isNull(str)){
                // The first-level value is turned back into text and parsed again as an object. If
                // that value is not an object, for example a plain string, the JSONException is
                // caught and false is returned.
                JSONObject itemObject = new JSONObject(jsonObject.getString(str));
                return !itemObject.isNull(itemStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /*
     * 获取该属性
     * */
    public static String getExistWord(String content, String str){
        if (content == null || "".equals(content)){
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(content);
            if (!jsonObject.isNull(str)){
                // getString also converts non-string values to text, so a number 5 comes back as
                // "5".
                return jsonObject.getString(str);
            }else{
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getExistWord(String content, String str,String itemStr){
        if (content == null || "".equals(content)){
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(content);
            if (!jsonObject.isNull(str)){
                JSONObject itemObject = new JSONObject(jsonObject.getString(str));
                if (!itemObject.isNull(itemStr)){
                    return itemObject.getString(itemStr);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return "";
    }
}
