/*
 * A category entry with id, parent and depth; for the boolean isSel, Lombok generates isSel() and
 * setSel().
 */
package com.beldevel.eduWp.bean;

import lombok.Data;

/**
 * 考试类目（科目）
 */
@Data
public class SubjectBean {
    int id;
    int parent;
    int depth;
    String name;
    //本地：是否选中
    boolean isSel;
}
