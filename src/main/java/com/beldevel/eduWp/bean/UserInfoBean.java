/*
 * A user record with open_id, unionid, nickname, avatar, no, access_token and member_type as
 * strings, plus a nested UserProfileBean.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;

@Data
public class UserInfoBean {
    String open_id;
    String unionid;
    String nickname;
    String avatar;
    String no;
    String access_token;
    UserProfileBean profile;
    String member_type;
}
