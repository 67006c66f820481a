/*
 * Response model for learning statistics. It carries today, week and all-time watch and evaluation
 * figures, weekly comparison lists and per-year rates, plus two client-only display fields.
 */
package com.beldevel.eduWp.bean;

import android.graphics.Bitmap;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学习数据：/v1/mine/learn_total
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class LearnDataBean extends BaseMoreBean {
    DataBean data;

    /**
     * Lombok's equals and hashCode skip the transient bitmap, and the transient modifier also
     * keeps it out of Java serialization.
     */
    @Data
    public static class DataBean {
        String name;
        String avatar;
        //本地：头像资源id
        int rid;
        String reg_days;
        int today_watch;
        String today_eva;
        /**
         * Rate types are mixed: today_rate and all_rate are floats, while week_rate is a String.
         */
        float today_rate;
        String week_watch;
        String week_eva;
        String week_rate;
        int all_watch;
        String all_eva;
        float all_rate;
        List<WeekLearn> week_learn_list;
        List<WeekEva> week_eva_list;
        List<YearEva> year_eva;
        //本地：分享用的曲线图
        transient Bitmap bitmap;

        @Data
        public static class WeekLearn {
            int week_watch;
            int last_watch;
        }

        @Data
        public static class WeekEva {
            int week_do_num;
            int last_do_num;
            int week_correct_num;
            int last_correct_num;
            float week_rate;
            float last_rate;
        }

        @Data
        public static class YearEva {
            String name;
            float rate;
        }
    }
}
