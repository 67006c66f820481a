/*
 * Holds answer records: a list plus total and an is_share flag at the data level, while each
 * ListBean entry has its own is_share_need. Each entry keeps separate counts for done, correct,
 * error, not done and all questions, plus use_time and a long addtime.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 答题记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class StudyDateRecordBean extends BaseMoreBean {

    DataBean data;

    @Data
    public static class DataBean {
        int total;
        int is_share;
        List<ListBean> lists;

        @Data
        public static class ListBean {
            int id;
            int exam_id;
            String name;
            String paper_name;
            String subject_name;
            long addtime;
            int use_time;
            int do_nums;
            int correct_num;
            int error_num;
            int notdo_num;
            int all_num;
            int is_share_need;
        }
    }
}
