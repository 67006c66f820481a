/*
 * Holds the integer result codes the client compares against the code field of server responses,
 * grouped by kind, and turns a code into a Chinese message for the user when the server sends
 * none. Callers pass the server's own message along with the code, and getErrorMsg falls back to
 * its switch table only when that message is null or empty. Several constants share a value, so a
 * code alone cannot always name a single constant.
 */
package com.beldevel.eduWp.common.util.http;

public class CodeUtil {
    public static final int success = 0;    //请求成功
    public static final int param_error = -2;  //参数错误
    /**
     * error and every must_request_* constant below equal -1, so a response code of -1 cannot tell
     * a general failure from a wrong HTTP method, and getErrorMsg gives all of them the default
     * text.
     */
    public static final int error = -1;      //请求处理过程中出现异常
    public static final int must_request_get = -1;    //只能使用GET请求
    public static final int must_request_post = -1;    //只能使用POST请求
    public static final int must_request_delete = -1;    //只能使用DELETE请求
    public static final int must_request_put = -1;    //只能使用PUT请求
    public static final int goods_offline = 30001;     //商品已下架
    public static final int goods_stockout = 30002;    //商品缺货
    /**
     * Shares 30001 with goods_offline, and the switch in getErrorMsg names only goods_offline, so
     * a 30001 code always gets the goods_offline text.
     */
    public static final int wechat_mini_param_error = 30001;    //微信数据解密失败

    //系统异常[10公开]
    public static final int server_error = 500;    //请求处理，CPU 负载过高，请换时间再试，如长期不成功请联系客服
    public static final int route_bad_method = 400;    //请求使用了错误的方法
    public static final int route_not_found = 404;    //请求的页面已加入至地球亮（废）点（物）工（处）程（理）
    public static final int rpc_error = 600;    //远程服务调用异常

    //认证异常[10公开]
    public static final int auth_header_not_exist = 10001;    //认证信息缺失
    public static final int auth_domain_lost = 10002;    //认证域名缺失
    public static final int auth_domain_invalid = 10003;    //认证域名格式不正确
    public static final int auth_prefix_error = 10004;    //认证授权前缀错误
    public static final int auth_client_type_error = 10005;    //申请客户端类型错误
    public static final int auth_sign_key_empty = 10006;    //申请签名密钥为空
    public static final int auth_sign_invalid = 10007;    //签名无效
    public static final int auth_randstr_invalid = 10008;    //随机字符串不正确
    public static final int auth_token_empty = 10009;    //登录用户密码盐为空
    public static final int auth_sign_not_same = 10010;    //签名字符串不匹配
    public static final int auth_sign_error = 10099;    //验证签名不正确

    //数据交互异常[10公开]
    public static final int data_not_found = 10104;    //暂无数据
    public static final int data_repeat = 10105;    //数据已存在
    public static final int version_last = 10106;    //已是最新版本

    //登录异常[20私有]
    public static final int admin_no_access = 90001;    //禁止访问
    public static final int admin_login_type_error = 90002;    //登录类型错误
    public static final int admin_not_exist = 90003;    //账号不存在
    public static final int admin_wrong = 90004;    //账号密码不正确
    public static final int admin_disable = 90005;    //账号已被禁用

    public static final int course_fail = 15007;    //未发布课程上下架

    /**
     * The phone and SMS codes, 10100 to 10103, also fall outside the range checked by
     * loginInvalid.
     */
    public static final int phone_invalid = 10100;    //手机号码格式有误
    public static final int sms_req_fast = 10101;    //获取短信频次太快,请稍后尝试...
    public static final int sms_day_max = 10102;    //当日平台短信发送总量,已达上限!
    public static final int sms_day_phone_max = 10103;    //当日手机短信发送量,已达上限!

    /**
     * Returns msg unchanged whenever it is non-null and non-empty; otherwise it looks the code up
     * in the switch. Example: (10007, null) gives the auth_sign_invalid text, (10007, "x") gives
     * "x", and a code with no case, such as 500 or 0, gives the default network-failure text.
     */
    public static String getErrorMsg(int code, String msg) {
        if (msg != null && !"".equals(msg)) {
            return msg;
        } else {
            // Every branch below assigns msgStr, so the result is never null.
            String msgStr = "";
            switch (code) {
                case admin_no_access:
                    msgStr = "访问受限";
                    break;
                case admin_login_type_error:
                    msgStr = "客户端登录类型错误";
                    break;
                case admin_not_exist:
                    msgStr = "账号不存在";
                    break;
                case admin_wrong:
                    msgStr = "账号密码错误";
                    break;
                case admin_disable:
                    msgStr = "账号已被禁用";
                    break;
                case auth_header_not_exist:
                    msgStr = "无法获取请求头";
                    break;
                case auth_domain_lost:
                    msgStr = "验证域缺失";
                    break;
                case auth_domain_invalid:
                    msgStr = "验证域:格式有误";
                    break;
                case auth_prefix_error:
                    msgStr = "验证域:前缀错误";
                    break;
                case auth_client_type_error:
                    msgStr = "验证域:客户端类型错误";
                    break;
                case auth_sign_key_empty:
                    msgStr = "验证域:签名密钥为空";
                    break;
                case auth_sign_invalid:
                    msgStr = "验证域:无效的签名";
                    break;
                case auth_randstr_invalid:
                    msgStr = "验证域:随机字符串格式有误";
                    break;
                case auth_token_empty:
                    msgStr = "无法获取令牌信息";
                    break;
                case phone_invalid:
                    msgStr = "手机号码格式有误";
                    break;
                case sms_req_fast:
                    msgStr = "获取短信频次太快,请稍后尝试...";
                    break;
                case sms_day_max:
                    msgStr = "当日平台短信发送总量,已达上限!";
                    break;
                case sms_day_phone_max:
                    msgStr = "当日手机短信发送量,已达上限!";
                    break;
                case data_not_found:
                    msgStr = "暂无数据";
                    break;
                case data_repeat:
                    msgStr = "数据已存在";
                    break;
                case version_last:
                    msgStr = "已是最新版本";
                    break;
                case auth_sign_error:
                    msgStr += " 签名错误";
                    break;
                case auth_sign_not_same:
                    msgStr = "签名字符串不匹配";
                    break;
                case goods_offline:
                    msgStr = "已下架";
                    break;

                case rpc_error:
                    msgStr = "验证码已超时";
                    break;

                case goods_stockout:
                    msgStr = "缺货";
                    break;
                // Reached by success (0), error and the must_request_* codes (-1), course_fail,
                // the route and server codes, and any code not listed above.
                default:
                    msgStr = "网络请求失败";
                    break;
            }
            return msgStr;
        }

    }
}
