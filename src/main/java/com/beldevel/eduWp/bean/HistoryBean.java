/*
 * Holds a history response: the outer bean wraps a DataBean carrying a long current_time and a
 * list of HistoryChildBean entries, and each entry can nest more entries in its children list,
 * forming a tree. Lombok @Data generates equals and hashCode for all three types, while the
 * hand-written accessors and toString methods replace the ones Lombok would otherwise generate.
 * Both nested types are inner, not static, classes, so creating one directly in code needs an
 * enclosing HistoryBean instance.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 历史实体bean
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HistoryBean extends BaseMoreBean{

    /**
     * Stays null until setData is called, and getData and toString then return or print null.
     */
    DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints only data, leaving out fields inherited from BaseMoreBean, even though equals and
        // hashCode include them through callSuper = true.
        return "HistoryBean(data=" + this.getData() + ")";
    }

    @Data
    public class DataBean {

        long current_time;

        /**
         * May be null if never set, in which case toString prints null for it.
         */
        List<HistoryChildBean> lists;

        public void setCurrent_time(long current_time) {
            this.current_time = current_time;
        }

        public void setLists(List<HistoryChildBean> lists) {
            this.lists = lists;
        }

        public long getCurrent_time() {
            return current_time;
        }

        public List<HistoryChildBean> getLists() {
            return lists;
        }

        @Override
        public String toString() {
            return "HistoryBean.DataBean(current_time=" + this.getCurrent_time() + ", lists=" + this.getLists() + ")";
        }
    }

    @Data
    public class HistoryChildBean {

        int id;
        //产品id
        int goods_id;
        //课程名
        String name;
        //封面图
        String cover;
        //小节id
        int section_id;
        //课程id
        int lesson_id;
        //课程名字
        String lesson_name;
        int lesson_num;
        long addtime;
        long sdate;
        //二级列表
        List<HistoryChildBean> children;
        //是否选中
        boolean isSel;

        public void setId(int id) {
            this.id = id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setSection_id(int section_id) {
            this.section_id = section_id;
        }

        public void setLesson_id(int lesson_id) {
            this.lesson_id = lesson_id;
        }

        public void setLesson_name(String lesson_name) {
            this.lesson_name = lesson_name;
        }

        public void setLesson_num(int lesson_num) {
            this.lesson_num = lesson_num;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public void setSdate(long sdate) {
            this.sdate = sdate;
        }

        public void setChildren(List<HistoryChildBean> children) {
            this.children = children;
        }

        /**
         * The Lombok-generated equals and hashCode cover every field, including isSel and
         * children, so toggling the flag or changing children while the entry is a HashSet member
         * or HashMap key changes its hash and leaves it in the wrong bucket.
         */
        public void setSel(boolean sel) {
            isSel = sel;
        }

        public int getId() {
            return id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public int getSection_id() {
            return section_id;
        }

        public int getLesson_id() {
            return lesson_id;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public int getLesson_num() {
            return lesson_num;
        }

        public long getAddtime() {
            return addtime;
        }

        public long getSdate() {
            return sdate;
        }

        public List<HistoryChildBean> getChildren() {
            return children;
        }

        public boolean isSel() {
            return isSel;
        }

        @Override
        public String toString() {
            // Each child's own toString is called through the children list, so the output
            // recurses into and spells out the whole nested tree.
            return "HistoryBean.HistoryChildBean(id=" + this.getId() + ", goods_id=" + this.getGoods_id() + ", name=" + this.getName() + ", cover=" + this.getCover() + ", section_id=" + this.getSection_id() + ", lesson_id=" + this.getLesson_id() + ", lesson_name=" + this.getLesson_name() + ", lesson_num=" + this.getLesson_num() + ", addtime=" + this.getAddtime() + ", sdate=" + this.getSdate() + ", children=" + this.getChildren() + ", isSel=" + this.isSel() + ")";
        }
    }
}
