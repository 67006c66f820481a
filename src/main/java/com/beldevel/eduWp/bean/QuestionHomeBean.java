/*
 * Response model for the question-bank home: day and answer counts, a double accuracy, a
 * participant count, exam_id and a list of rank entries.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 题库首页数据
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class QuestionHomeBean extends BaseMoreBean {

    DataBean data;

    @Data
    public static class DataBean {
        int days;
        int do_nums;
        double accuracy;
        int perples;
        int exam_id;
        List<RankBean> rank_points;

        @Data
        public static class RankBean {
            int type;
            String rank_num;
            String points;
        }
    }
}
