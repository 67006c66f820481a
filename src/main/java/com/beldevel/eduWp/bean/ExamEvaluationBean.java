/*
 * Response model for an evaluation list: a count, a systime, and entries with begin and end times
 * and an is_appointment flag.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 考试测评列表；systime 为服务器当前时间
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ExamEvaluationBean extends BaseMoreBean {

    DataBean data;

    @Data
    public static class DataBean {
        int count;
        /**
         * Because systime is server time, beg_time and end_time can be compared with it without
         * relying on the device clock.
         */
        long systime;
        List<ListBean> lists;

        @Data
        public static class ListBean {
            int id;
            String name;
            long beg_time;
            long end_time;
            int is_appointment;
        }
    }
}
