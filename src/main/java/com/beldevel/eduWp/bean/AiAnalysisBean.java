/*
 * Response model for AI analysis; the analysis text is in data.result.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * AI 解析
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AiAnalysisBean extends BaseMoreBean {

    DataBean data;

    @Data
    public static class DataBean {
        String result;
    }
}
