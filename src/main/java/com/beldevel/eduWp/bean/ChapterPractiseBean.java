/*
 * Right, wrong and unanswered counts for one question type, computed on the client.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;

/**
 * 章节练习结果中一种题型的对/错/未答数（客户端统计）
 */
@Data
public class ChapterPractiseBean {
    String name;
    int right_number;
    int wrong_number;
    int null_number;
}
