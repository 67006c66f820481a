/*
 * Holds one paper's summary together with a list of per-type rows. The outer bean carries a data
 * field whose DataBean pairs a single PaperBean (id, name, start time, question count, score
 * total, duration) with a List of ListBean rows (type, count, scores). All three nested classes
 * are non-static inner classes, so each instance needs its enclosing object. Nothing here computes
 * or checks totals, and ques_num is not tied to the nums values in lists.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PaperInfoBean extends BaseMoreBean {

    DataBean data;

    @Data
    public class DataBean {
        PaperBean paper;
        /**
         * setLists stores the list by reference without copying, so it may be null or empty, and
         * later changes to the passed list show through getLists.
         */
        List<ListBean> lists;

        @Data
        public class PaperBean {
            int id;
            String name;
            long beg_time;
            int ques_num;
            int score_num;
            /**
             * duration is a plain int with no unit attached in this class.
             */
            int duration;

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setBeg_time(long beg_time) {
                this.beg_time = beg_time;
            }

            public void setQues_num(int ques_num) {
                this.ques_num = ques_num;
            }

            public void setScore_num(int score_num) {
                this.score_num = score_num;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public long getBeg_time() {
                return beg_time;
            }

            public int getQues_num() {
                return ques_num;
            }

            public int getScore_num() {
                return score_num;
            }

            public int getDuration() {
                return duration;
            }
        }

        @Data
        public class ListBean {
            String type;
            int nums;
            /**
             * scores is text rather than a number, so no arithmetic on it happens here.
             */
            String scores;

            public void setType(String type) {
                this.type = type;
            }

            public void setNums(int nums) {
                this.nums = nums;
            }

            public void setScores(String scores) {
                this.scores = scores;
            }

            public String getType() {
                return type;
            }

            public int getNums() {
                return nums;
            }

            public String getScores() {
                return scores;
            }
        }

        public void setLists(List<ListBean> lists) {
            this.lists = lists;
        }

        public void setPaper(PaperBean paper) {
            this.paper = paper;
        }

        public PaperBean getPaper() {
            return paper;
        }

        public List<ListBean> getLists() {
            return lists;
        }
    }

}
