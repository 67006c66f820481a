/*
 * Response model for one community post with its author fields and counters. Lombok generates the
 * accessors, and its equals and hashCode also fold in the BaseMoreBean fields.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CommunityInfoBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        String member_id;
        String avatar;
        String nickname;
        String member_type;
        int type;
        String title;
        String content;
        String images;
        long addtime;
        int comment_num;
        /**
         * The counters and is_* flags are primitive ints, so each reads 0 until it is assigned and
         * can never be null.
         */
        int is_stared;
        int star_num;
        int is_faved;
        int fav_num;
        int is_followed;
        int is_unlock;
    }
}
