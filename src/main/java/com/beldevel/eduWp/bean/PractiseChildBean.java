/*
 * Groups shared topic lines with a list of PractiseA3Bean sub-questions under one type code and
 * its display string.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;

/**
 * 共用题干/备选答案的题目（A3、B1）
 */
@Data
public class PractiseChildBean {
    String type;
    String typeStr;
    String title;
    List<String> topic;
    List<PractiseA3Bean> question;
}
