/*
 * Response model for a paged comment list: data.total plus comments with author name, avatar,
 * addtime, star info and replys. Lombok generates the accessors and value-based equality.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CommentBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        int total;
        List<ChildBean> lists;

        @Data
        public static class ChildBean {
            int id;
            String member_avatar;
            String member_name;
            long addtime;
            String content;
            int is_star;
            int star_count;
            /**
             * A single reply object rather than a list, holding one reply's comment_id and
             * content.
             */
            ReplysBean replys;

            @Data
            public static class ReplysBean {
                int comment_id;
                String content;
            }
        }
    }
}
