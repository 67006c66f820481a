/*
 * Response model for a list: a count plus entries with id, name, do_num and the is_new and is_do
 * flags.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 历年真题/课程列表
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ExamTestBean extends BaseMoreBean {

    DataBean data;

    @Data
    public static class DataBean {
        int count;
        List<ListBean> lists;

        @Data
        public static class ListBean {
            int id;
            String name;
            int do_num;
            int is_new;
            int is_do;
        }
    }
}
