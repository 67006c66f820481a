/*
 * Profile with names and region; subject, province and city are each kept as an int id plus a
 * separate name string.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;

@Data
public class UserProfileBean {
    String truename;
    String nickname;
    int subject_id;
    String subject_name;
    int province;
    int city;
    String province_name;
    String city_name;
}
