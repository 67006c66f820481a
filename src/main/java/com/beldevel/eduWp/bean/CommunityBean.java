/*
 * Response model for community posts: data holds lists and total. Each post carries author fields
 * both at the top level and inside member_info, plus counters, flags and an images string.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CommunityBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        List<ListBean> lists;
        int total;

        @Data
        public static class ListBean {
            /**
             * id and read_num are Strings, while star_num and comment_num are ints.
             */
            String id;
            String member_id;
            String avatar;
            String nickname;
            String member_type;
            MemberInfoBean member_info;
            int type;
            String title;
            String content;
            /**
             * A single String, not a list.
             */
            String images;
            long addtime;
            int star_num;
            int comment_num;
            String read_num;
            int is_top;
            int status;

            @Data
            public static class MemberInfoBean {
                String avatar;
                String nickname;
            }
        }
    }
}
