/*
 * Response model for a list of wrong-question topics, each with an id, a name and a count.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 错题考点列表
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class QuestionSiteBean extends BaseMoreBean {

    DataBean data;

    @Data
    public static class DataBean {
        List<ListBean> lists;

        @Data
        public static class ListBean {
            String id;
            String name;
            int nums;
            /**
             * Lombok generates isSel() and setSel() for this flag, and both it and examList take
             * part in equals and hashCode.
             */
            boolean isSel;
            /**
             * 展开后由客户端加载的错题
             */
            List<ExamBean.DataBean.ListBean> examList;
        }
    }
}
