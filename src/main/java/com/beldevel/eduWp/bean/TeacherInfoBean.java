/*
 * Holds one teacher's name, avatar, cert and desc as strings; unlike TeacherBean.DataBean, it has
 * no id.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 讲师详情：/v1/common/teacher/details
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TeacherInfoBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        String name;
        String avatar;
        String cert;
        String desc;
    }
}
