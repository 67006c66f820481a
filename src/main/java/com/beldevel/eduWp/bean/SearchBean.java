/*
 * Holds search results as four lists. Their element types are reused from GoodsListBean,
 * FreeVodBean, FreeLiveBean and TeacherBean, so changing those nested classes changes this
 * response too.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 综合搜索：/v1/home/search
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SearchBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        List<GoodsListBean.GoodsBean> pack_lists;
        List<FreeVodBean.VodBean> open_lists;
        List<FreeLiveBean.DataBean> live_lists;
        List<TeacherBean.DataBean> teachers;
    }
}
