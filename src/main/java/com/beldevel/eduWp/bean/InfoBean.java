/*
 * Response model for the signed-in member: data holds the member record with a nested profile,
 * plus an unread count.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class InfoBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        /**
         * Typed through ChildBean, which has no fields of its own and only nests MemberBean and
         * its ProfileBean.
         */
        ChildBean.MemberBean member;
        int unread;
    }

    public static class ChildBean {
        @Data
        public static class MemberBean {
            ProfileBean profile;
            String member_id;
            String phone;
            /**
             * has_passwd and the flags after it are primitive ints, so each reads 0 until assigned
             * and has no null state.
             */
            int has_passwd;
            int is_default_passwd;
            int has_sign_in;
            int has_address;

            @Data
            public static class ProfileBean {
                String train_name;
                String corp_type;
                String corp_depart;
                String education;
                String avatar;
                String nickname;
                String truename;
                String province_name;
                String city_name;
                int exam_nums;
                String last_score;
                int is_needskill;
                String appwx_openid;
            }
        }
    }
}
