/*
 * Response model for a page of community messages. data holds the entries plus a total, and each
 * entry nests the sender's avatar, nickname and id in from_member_info.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CommunityMessageBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        List<ListBean> lists;
        /**
         * Sent alongside lists rather than derived from it, so it can differ from lists.size() on
         * any one page.
         */
        int total;

        @Data
        public static class ListBean {
            String id;
            FromMemberInfoBean from_member_info;
            long addtime;
            int is_followed;
            String content;
            int type;
            String other_id;
            String comment_content;

            @Data
            public static class FromMemberInfoBean {
                String avatar;
                String nickname;
                String member_id;
            }
        }
    }
}
