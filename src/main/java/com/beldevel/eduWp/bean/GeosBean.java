/*
 * Region node that links into a tree through the dataTree interface, with children holding nodes
 * of its own type.
 */
package com.beldevel.eduWp.bean;

import com.beldevel.eduWp.common.util.http.dataTree;

import java.util.List;

import lombok.Data;

/**
 * 省市区节点：code 为编号，parent 为上级编号（省为 0），children 由 TreeUtils.getTreeList 填入。
 */
@Data
public class GeosBean implements dataTree<GeosBean> {
    String name;
    int code;
    int parent;
    List<GeosBean> children;
}
