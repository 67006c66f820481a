/*
 * Response model whose data is a bare array of groups, each an int id and a name.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 课程分组：/v1/goods/groups
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GoodsGroupBean extends BaseMoreBean {
    List<GroupBean> data;

    @Data
    public static class GroupBean {
        int id;
        String name;
    }
}
