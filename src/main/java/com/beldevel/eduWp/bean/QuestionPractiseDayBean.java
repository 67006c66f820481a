/*
 * Response model for the daily practice entry: paper id and name, accuracy and use_time, a
 * participant count and beat_rate.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 每日一练首页；accuracy、beat_rate 为小数（0.856）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class QuestionPractiseDayBean extends BaseMoreBean {

    DataBean data;

    @Data
    public static class DataBean {
        int paper_id;
        String paper_name;
        double accuracy;
        int use_time;
        int peoples;
        double beat_rate;
    }
}
