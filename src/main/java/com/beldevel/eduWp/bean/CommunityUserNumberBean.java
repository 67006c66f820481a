/*
 * Response model for a member's fans, follow and star counts and an is_followed flag, with
 * member_type nested one level deeper under member_info.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CommunityUserNumberBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        int fans_num;
        int follow_num;
        int star_num;
        int is_followed;
        MemberInfoBean member_info;

        @Data
        public static class MemberInfoBean {
            String member_type;
        }
    }
}
