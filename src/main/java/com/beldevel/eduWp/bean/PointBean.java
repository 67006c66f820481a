/*
 * Response model for the points page. It holds point configuration, the signed-in day count, the
 * user's points and per-task situation flags, each in its own nested type.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PointBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        /**
         * Inside DataBean the simple name ConfigBean resolves to the nested DataBean.ConfigBean,
         * not the top-level com.beldevel.eduWp.bean.ConfigBean.
         */
        ConfigBean config;
        SignDaysBean sign_days;
        MyPointsBean my_points;
        SituationBean situation;

        @Data
        public static class ConfigBean {
            List<String> sign;
            String start_today;
            String daily_practice;
            String register;
            String newcomer;
            String perfect_data;
            String share_app;
            String daily_sign_max;
        }

        @Data
        public static class SignDaysBean {
            int sign_days;
        }

        @Data
        public static class MyPointsBean {
            int points;
        }

        /**
         * Uses the same task keys as ConfigBean but as ints, with sign_in in place of the list
         * named sign.
         */
        @Data
        public static class SituationBean {
            int sign_in;
            int start_today;
            int daily_practice;
            int register;
            int perfect_data;
            int share_app;
            int newcomer;
        }
    }
}
