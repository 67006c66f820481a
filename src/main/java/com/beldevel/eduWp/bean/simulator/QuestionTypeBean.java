/*
 * Describes one question type by name, a start and end position, and its answer sheet entries.
 */
package com.beldevel.eduWp.bean.simulator;

import java.util.List;

import lombok.Data;

/**
 * 题型实体
 */
@Data
public class QuestionTypeBean {
    /**
     * 题型名字
     */
    String name;
    /**
     * 开始位置
     */
    int start;
    /**
     * 结束位置
     */
    int end;

    /**
     * Lombok names this boolean's accessors isSel() and setSel().
     */
    boolean isSel;

    List<AnswerSheetBean> answerSheetBeans;
}
