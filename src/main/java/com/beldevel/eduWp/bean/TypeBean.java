/*
 * An option with a String id; Lombok names the flag's accessors isSel() and setSel().
 */
package com.beldevel.eduWp.bean;

import lombok.Data;

/**
 * 选项（id + 名称），本地选中状态
 */
@Data
public class TypeBean {
    String id;
    String name;
    boolean isSel;
}
