/*
 * Response model carrying a single int, points, inside data.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 签到领取的积分
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GetPointBean extends BaseMoreBean {

    DataBean data;

    @Data
    public static class DataBean {
        int points;
    }
}
