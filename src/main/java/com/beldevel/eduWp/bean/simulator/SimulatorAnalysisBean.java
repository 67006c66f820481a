/*
 * Carries the analysis of a simulated exam: batch number, counts of right, wrong and unanswered
 * questions kept as strings, and the questions as a SimulatorExamBean.DataBean. Equals and
 * hashCode also compare BaseMoreBean's fields.
 */
package com.beldevel.eduWp.bean.simulator;

import com.beldevel.eduWp.bean.BaseMoreBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 模拟考试分析
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SimulatorAnalysisBean extends BaseMoreBean {

    DateBean data;

    /**
     * As a non-static inner class, each instance needs an enclosing SimulatorAnalysisBean.
     */
    @Data
    public class DateBean {
        String id;

        /**
         * 考试批号
         */
        String batch_num;

        /**
         * 正确数量
         */
        String right_num;

        /**
         * 错误数量
         */
        String error_num;

        /**
         * 未答题数量
         */
        String no_answer;

        /**
         * 试题
         */
        SimulatorExamBean.DataBean questions;
    }
}
