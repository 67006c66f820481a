/*
 * Holds two lists: units with string id, name and an int duration, and papers with status,
 * answer_time and long valid_start_time and valid_end_time. The key unitLists is camelCase while
 * the others are snake_case, and both ids are strings.
 */
package com.beldevel.eduWp.bean.simulator;

import com.beldevel.eduWp.bean.BaseMoreBean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 模拟考试首页：单元（自动组卷）与固定试卷
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SimulatorTestHomeBean extends BaseMoreBean {

    DataBean data;

    @Data
    public static class DataBean {
        List<UnitList> unitLists;
        List<Papers> papers;

        @Data
        public static class UnitList {
            String id;
            String name;
            int duration;
        }

        @Data
        public static class Papers {
            String id;
            String name;
            int status;
            int answer_time;
            long valid_start_time;
            long valid_end_time;
        }
    }
}
