/*
 * Response model for a page of members with ids, avatar, nickname and is_followed, plus a total
 * carried separately from the list.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class FansBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        List<ListBean> lists;
        int total;

        @Data
        public static class ListBean {
            String member_id;
            String to_member_id;
            String avatar;
            String nickname;
            int is_followed;
        }
    }
}
