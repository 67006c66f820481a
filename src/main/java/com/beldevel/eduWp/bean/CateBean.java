/*
 * Response model for exam categories; data holds SubjectBean entries.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 考试类目：/v1/common/cates
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CateBean extends BaseMoreBean {
    List<SubjectBean> data;
}
