/*
 * One answer-card cell built on the client, linking a displayed number to its question's list
 * position.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;

/**
 * 答题卡的一格（客户端生成）
 */
@Data
public class AnswerCardBean {
    /**
     * 显示的题号
     */
    String number;
    /**
     * 所在题目在列表中的位置
     */
    int realIndex;
    String rightAnswer;
    int do_status;
}
