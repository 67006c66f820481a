/*
 * Response model shared by the question-list screens. data carries the paper header, a mode, an
 * exam_id and the question list. Each ListBean is one question with its options, optional child
 * sub-questions, answers, the user's answers and analysis media.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 试卷/题目列表：每日一练、章节练习、真题、错题、收藏、答题记录共用
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ExamBean extends BaseMoreBean {

    DataBean data;

    @Data
    public static class DataBean {
        PaperBean paper;
        List<ListBean> lists;
        /**
         * mode and exam_id sit beside paper, which carries its own exam_id; the bean does not
         * reconcile the two values.
         */
        int mode;
        int exam_id;
        String name;

        @Data
        public static class PaperBean {
            int id;
            String name;
            String paper_name;
            int exam_id;
            int use_time;
            int duration;
        }

        /**
         * 一道题；type 为题型 A1,A2,A3,A4,P,C,M1,B1,X,Z1,Z2
         */
        @Data
        public static class ListBean {
            String id;
            String question_id;
            /**
             * Stored as a String, so any type code is accepted as it comes and callers branch by
             * string comparison.
             */
            String type;
            int number;
            int amount;
            String year;
            String unit;
            String site_name;
            String child_site_name;
            String common_content;
            String content;
            String img;
            List<OptionBean> options;
            List<ChildBean> child;
            /**
             * answers, my_answer and my_answers are separate raw Strings; nothing here parses them
             * or compares one with another.
             */
            String answers;
            String my_answer;
            String my_answers;
            String score;
            String analysis;
            String analysis_image;
            String analysis_video;
            String analysis_audio;
            /**
             * Audio appears twice: analysis_audio is a single String, while audio_url is a list of
             * objects that each wrap one url.
             */
            List<AudioUrl> audio_url;

            @Data
            public static class OptionBean {
                String key;
                String value;
                String img;
                /**
                 * 客户端选中状态
                 */
                boolean isSel;
            }

            @Data
            public static class AudioUrl {
                String url;
            }

            /**
             * 共用题干下的小题；level 与做题统计由客户端按 QuestionTotalBean 填入
             */
            @Data
            public static class ChildBean {
                int id;
                int child_question_id;
                String content;
                String img;
                /**
                 * Sub-questions reuse the parent question's OptionBean, so the same option and
                 * selection handling applies at both levels.
                 */
                List<OptionBean> options;
                String answers;
                String my_answer;
                String my_answers;
                String score;
                String analysis;
                String analysis_image;
                String analysis_video;
                String analysis_audio;
                int level;
                int my_do_num;
                int my_correct_num;
                String my_rate;
                int total_do_num;
                int total_correct_num;
                String total_rate;
            }
        }
    }
}
