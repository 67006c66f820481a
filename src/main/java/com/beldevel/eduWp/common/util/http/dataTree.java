/*
 * Contract for nodes that TreeUtils.getTreeList links by code and parent code.
 */
package com.beldevel.eduWp.common.util.http;

import java.util.List;

public interface dataTree<T> {
    String getName();

    int getParent();

    int getCode();

    List<T> getChildren();

    void setChildren(List<T> children);
}
