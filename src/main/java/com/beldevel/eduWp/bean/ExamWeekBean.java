/*
 * Plain model of one day cell with week and month labels; Lombok exposes the flag as isSel() and
 * setSel().
 */
package com.beldevel.eduWp.bean;

import lombok.Data;

/**
 * 每日一练日期条的一天（客户端生成）
 */
@Data
public class ExamWeekBean {
    String week;
    String month;
    boolean isSel;
}
