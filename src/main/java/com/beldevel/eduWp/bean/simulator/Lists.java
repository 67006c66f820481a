/*
 * Holds an exam's questions split into nine fields by type code, each a list of
 * ExamBean.DataBean.ListBean; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.beldevel.eduWp.bean.simulator;

import com.beldevel.eduWp.bean.ExamBean;

import java.util.List;

import lombok.Data;

/**
 * 按题型分组的题目列表
 */
@Data
public class Lists {
    List<ExamBean.DataBean.ListBean> A1;
    List<ExamBean.DataBean.ListBean> A2;
    List<ExamBean.DataBean.ListBean> A3;
    List<ExamBean.DataBean.ListBean> A4;
    List<ExamBean.DataBean.ListBean> B1;
    List<ExamBean.DataBean.ListBean> C;
    List<ExamBean.DataBean.ListBean> M1;
    List<ExamBean.DataBean.ListBean> P;
    List<ExamBean.DataBean.ListBean> X;
}
