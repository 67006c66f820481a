/*
 * Response model for learning reports: overall learn totals plus several lists that share the
 * StageBean element type.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学习报告：/v1/mine/goods_learn_info、/v1/mine/section_learn_report
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class LearnReportBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        LearnBean learn;
        List<StageBean> stages;
        /**
         * stages, lists, accuracy_lists and dopaper_lists all hold StageBean, so one row-handling
         * routine can read any of them.
         */
        List<StageBean> lists;
        List<StageBean> accuracy_lists;
        List<StageBean> dopaper_lists;

        @Data
        public static class LearnBean {
            int finish_nums;
            int watch_time;
            float accuracy;
        }

        @Data
        public static class StageBean {
            /**
             * stage_id is a String here, unlike the int stage_id in CourseCollectBean's TreeBean.
             */
            String stage_id;
            String name;
            int is_last_learn;
            int lesson_nums;
            int finish_nums;
            float finish_rate;
            float avg_accuracy;
            float do_paper_rate;
        }
    }
}
