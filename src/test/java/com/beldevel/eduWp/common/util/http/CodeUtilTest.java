/*
 * getErrorMsg returns the server's message when it is non-empty, and otherwise the app's fixed
 * text for the code; an empty message and null both fall back.
 */
package com.beldevel.eduWp.common.util.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CodeUtilTest {

    @Test
    public void serverMessageWinsElseTheAppsOwnForTheCode() {
        assertEquals("余额不足", CodeUtil.getErrorMsg(CodeUtil.admin_wrong, "余额不足"));
        assertEquals("账号密码错误", CodeUtil.getErrorMsg(CodeUtil.admin_wrong, ""));
        assertEquals("无法获取请求头", CodeUtil.getErrorMsg(CodeUtil.auth_header_not_exist, null));
    }
}
