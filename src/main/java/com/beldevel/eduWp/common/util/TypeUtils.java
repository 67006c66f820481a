/*
 * Maps numeric codes to Chinese display labels for shipping status and difficulty. Any code that
 * no case covers returns an empty string.
 */
package com.beldevel.eduWp.common.util;

public class TypeUtils {
    /*
     * 快递状态:0暂不发货；1已发货；2待发货；3考前考后发货
     * */
    public static String getExpressStatus(int expressStatus){
        String statusStr = "";
        switch (expressStatus) {
            case 0:
                statusStr = "暂不发货";
                break;
            case 1:
                statusStr = "已发货";
                break;
            case 2:
                statusStr = "待发货";
                break;
            case 3:
                statusStr = "考前考后发货";
                break;
        }
        return statusStr;
    }

    /*
    * 难度:1简单，2，一般，3有点难，4非常难
     * */
    public static String getLevel(int level){
        String levelStr = "";
        // The switch tests level + 1, so level 0 or 1 gives the easy label, 2 the middle one, and
        // 3 and 4 the two harder ones. For example, level 3 becomes case 4. Negative levels and
        // levels above 4 give "".
        switch (level + 1) {
            case 1:
            case 2:
                levelStr = "简单";
                break;
            case 3:
                levelStr = "一般";
                break;
            case 4:
                levelStr = "有点难";
                break;
            case 5:
                levelStr = "非常难";
                break;
        }
        return levelStr;
    }
}
