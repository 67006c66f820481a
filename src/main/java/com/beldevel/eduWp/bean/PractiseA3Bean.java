/*
 * Client-side model of one numbered sub-question with its title and a list of AnswerBean choices.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;

/**
 * 共用题干下的一道小题
 */
@Data
public class PractiseA3Bean {
    int number;
    String title;
    List<AnswerBean> answer;
}
