/*
 * Plain row model in which avatar is an int, not a URL string like the avatar fields in the
 * response beans.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;

/**
 * 消息中心列表的一行（客户端拼装，不来自接口）。
 */
@Data
public class MessageCenterBean {
    int avatar;
    String title;
    String desc;
    String time;
    int unread;
}
