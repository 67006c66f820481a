/*
 * Holds per-question counts in three lists. MyCalc and TotalCalc have the same fields
 * (child_question_id, do_nums, correct_nums) but are separate classes. ChildLevel pairs an id with
 * an int level. Lombok builds accessors from the snake_case names, for example getDo_nums().
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 每道小题的做题统计与难度
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class QuestionTotalBean extends BaseMoreBean {

    DataBean data;

    @Data
    public static class DataBean {
        List<MyCalc> my_calc;
        List<TotalCalc> total_calc;
        List<ChildLevel> child_level;

        @Data
        public static class MyCalc {
            int child_question_id;
            int do_nums;
            int correct_nums;
        }

        @Data
        public static class TotalCalc {
            int child_question_id;
            int do_nums;
            int correct_nums;
        }

        @Data
        public static class ChildLevel {
            int id;
            int level;
        }
    }
}
