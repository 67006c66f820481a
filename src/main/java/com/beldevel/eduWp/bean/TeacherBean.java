/*
 * Unlike most beans here, data is a list, so one response holds many DataBean entries with id,
 * name, avatar and intro; SearchBean reuses this DataBean.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 讲师列表：/v1/common/teachers
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TeacherBean extends BaseMoreBean {
    List<DataBean> data;

    @Data
    public static class DataBean {
        int id;
        String name;
        String avatar;
        String intro;
    }
}
