/*
 * The text of one option plus a selection flag kept on the client.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;

/**
 * 一个选项
 */
@Data
public class AnswerBean {
    String answer;
    boolean isSel;
}
