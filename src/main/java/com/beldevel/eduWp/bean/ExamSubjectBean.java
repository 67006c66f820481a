/*
 * Response model whose data is a bare array of subjects, each with a String id and a name.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 当前考试类别下的科目（题库 exam id）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ExamSubjectBean extends BaseMoreBean {

    List<DataBean> data;

    @Data
    public static class DataBean {
        String id;
        String name;
    }
}
