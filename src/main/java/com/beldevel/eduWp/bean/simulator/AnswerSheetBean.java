package com.beldevel.eduWp.bean.simulator;

import lombok.Getter;
import lombok.Setter;

/**
 * 答题卡实体
 */

@Getter
@Setter
public class AnswerSheetBean {
    /**
     * 正确答案
     */
    private String answers;
    /**
     * 我的答案
     */
    private String my_answers;
}
