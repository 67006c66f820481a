/*
 * Carries one simulated exam: batch number, question count, total score, a total field, and its
 * questions grouped by type in Lists. Equals and hashCode also compare BaseMoreBean's fields.
 */
package com.beldevel.eduWp.bean.simulator;

import com.beldevel.eduWp.bean.BaseMoreBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SimulatorExamBean extends BaseMoreBean {

    DataBean data;

    @Data
    public class DataBean {
        /**
         * 批号
         */
        String batch_num;
        /**
         * 题目数量
         */
        int questions_num;
        /**
         * 总分
         */
        int total_score;
        int total;
        /**
         * 考试题目
         */
        Lists lists;
    }
}
