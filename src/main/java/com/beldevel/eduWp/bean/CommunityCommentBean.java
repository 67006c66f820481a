/*
 * Response model for comments on a community post, each with nested child_comments replies that
 * name both sender and recipient. Because isShowCommentAll is a plain field, Lombok includes it in
 * equals and hashCode.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CommunityCommentBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        List<ChildBean> lists;

        @Data
        public static class ChildBean {
            String id;
            String member_id;
            String from_avatar;
            String from_nickname;
            String from_member_type;
            String content;
            long addtime;
            int star_num;
            int comment_num;
            int is_stared;
            /**
             * Replies are a list here, unlike CommentBean's single replys object.
             */
            List<ReplyBean> child_comments;
            /** 客户端状态：回复是否全部展开 */
            boolean isShowCommentAll;

            @Data
            public static class ReplyBean {
                String id;
                String member_id;
                /**
                 * to_member_id and to_nickname identify who the reply answers; the from fields
                 * identify who wrote it.
                 */
                String to_member_id;
                String from_nickname;
                String to_nickname;
                String content;
            }
        }
    }
}
