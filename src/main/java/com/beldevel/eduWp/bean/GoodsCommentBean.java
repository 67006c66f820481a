/*
 * Plain model of one review: author avatar and name, addtime and the review text.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;

/**
 * 课程评价
 */
@Data
public class GoodsCommentBean {
    String member_avatar;
    String member_name;
    long addtime;
    String content;
}
