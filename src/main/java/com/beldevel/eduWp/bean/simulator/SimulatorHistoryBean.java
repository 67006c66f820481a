/*
 * Holds past simulated-exam runs as a list. Each entry names its run by batch_num and batch_name,
 * links a unit_id, keeps my_score as a string, and has an int spend_time and a long addtime.
 */
package com.beldevel.eduWp.bean.simulator;

import com.beldevel.eduWp.bean.BaseMoreBean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 模拟考试历史记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SimulatorHistoryBean extends BaseMoreBean {

    DataBean data;

    @Data
    public static class DataBean {
        List<Lists> lists;

        @Data
        public static class Lists {
            String batch_num;
            String batch_name;
            String unit_id;
            String my_score;
            int spend_time;
            long addtime;
        }
    }
}
