/*
 * Turns flat lists into nested ones. getTreeList links dataTree nodes into parent-child trees by
 * their codes, and getHistoryChild groups history entries whose add times format to the same date
 * string. Both methods fill the children lists of the objects passed in, so the inputs themselves
 * are changed.
 */
package com.beldevel.eduWp.common.util.http;

import com.beldevel.eduWp.bean.HistoryBean;
import com.beldevel.eduWp.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TreeUtils {
    /**
     * Works in two passes. The first indexes every node by code and collects those whose parent
     * equals rootId; the second appends each node to the children of the node whose code equals
     * its parent. Example: rootId 0 with A(code 1, parent 0) and B(code 2, parent 1) returns [A],
     * and A's children become [B]. Existing children lists are appended to, so running this twice
     * on the same nodes adds each child twice. With duplicate codes, only the last node with that
     * code receives children.
     */
    public static <T extends dataTree<T>> List<T> getTreeList(int rootId, List<T> list){
        List<T> treeList = new ArrayList<>();
        // 按编号索引所有节点
        Map<Integer, T> map = new HashMap<>();
        int i = 0;
        while(i < list.size() && !list.isEmpty()){
            T node = list.get(i);
            map.put(node.getCode(), node);
            if(rootId == node.getParent()){
                treeList.add(node);
            }
            i++;
        }
        int j = 0;
        while(j < list.size() && !list.isEmpty()){
            T node = list.get(j);
            T parent = map.get(node.getParent());
            if(parent != null){
                if(parent.getChildren() == null){
                    parent.setChildren(new ArrayList<T>());
                }
                parent.getChildren().add(node);
                //重置父节点，虽说他们是相互引用的
                map.put(node.getParent(), parent);
            }
            j++;
        }
        return treeList;
    }

    /**
     * For each entry not yet placed, gathers every entry whose addtime gives the same
     * StringUtils.formatDate_ string, itself included, as its children. Example: a and b sharing a
     * date string and c on another give [a with [a, b], c with [c]]; b is skipped because it is
     * already in a's children. The nested loops make O(n²) formatDate_ calls.
     */
    public static List<HistoryBean.HistoryChildBean> getHistoryChild(List<HistoryBean.HistoryChildBean> list) {

        List<HistoryBean.HistoryChildBean> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            HistoryBean.HistoryChildBean childBean = list.get(i);
            if (isContain(newList, childBean)) {
                continue;
            }
            long addtime = childBean.getAddtime();
            List<HistoryBean.HistoryChildBean> childList = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                HistoryBean.HistoryChildBean childBean2 = list.get(j);
                long addtime2 = childBean2.getAddtime();
                String date_ = StringUtils.formatDate_(addtime);
                String date2_ = StringUtils.formatDate_(addtime2);
                if (date_.equals(date2_)) {
                    childList.add(childBean2);
                }
            }
            childBean.setChildren(childList);
            newList.add(childBean);
        }
        return newList;
    }

    /**
     * Matches on both id and addtime across all placed groups. Every group in newList has non-null
     * children, because getHistoryChild sets them before adding the group.
     */
    private static boolean isContain(List<HistoryBean.HistoryChildBean> newList, HistoryBean.HistoryChildBean childBean) {
        for (int j = 0; j < newList.size(); j++) {
            HistoryBean.HistoryChildBean child = newList.get(j);
            for (int k = 0; k < child.getChildren().size(); k++) {
                HistoryBean.HistoryChildBean c2 = child.getChildren().get(k);
                if (c2.getId() == childBean.getId() && c2.getAddtime() == childBean.getAddtime()) {
                    return true;
                }
            }
        }
        return false;
    }

}
