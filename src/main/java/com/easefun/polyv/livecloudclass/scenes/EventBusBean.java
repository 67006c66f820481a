/*
 * A tagged message holder: an int tag picks the event kind from the constants below, and an
 * untyped payload can travel with it. A handler can switch on getTag() and cast getObject() to
 * whatever that tag carries.
 */
package com.easefun.polyv.livecloudclass.scenes;

public class EventBusBean {
    /**
     * Not checked against the constants, so any int is accepted, including unused values.
     */
    int tag;
    /**
     * Stays null when the one-argument constructor is used; its runtime type depends on the tag,
     * so readers must cast.
     */
    Object object;

    public EventBusBean(int tag) {
        this.tag = tag;
    }

    /**
     * Tags are matched by value, so a new constant must not reuse a number. The values skip ranges
     * (10–15, 26–31, 42–47, 58–63, 74–79), and those numbers are free.
     */
    public static final int subjectSel = 1;
    public static final int changeMain = 2;
    public static final int editAddress = 3;
    public static final int editName = 4;
    public static final int changeAvatar = 5;
    public static final int changeExamPager = 6;
    public static final int changeExamAnalysisPager = 7;
    public static final int oldAccountLogin = 8;
    public static final int showVideoArea = 9;
    public static final int showSingleVideoArea = 16;
    public static final int doBook = 17;
    public static final int RechargeSuccess = 18;
    public static final int RechargeFail = 19;
    public static final int refreshTable = 20;
    public static final int doCache = 21;
    public static final int startDownCache = 22;
    public static final int startLive = 23;
    public static final int endLive = 24;
    public static final int loginOut = 25;
    public static final int selectAddress = 32;
    public static final int wechatAuth = 33;
    public static final int delFailRefresh = 34;
    public static final int liveChange = 35;
    public static final int videoPlayTime = 36;
    public static final int showLive = 37;
    public static final int refreshComment = 38;
    public static final int delCollectRefresh = 39;
    public static final int showShare = 40;
    public static final int sharePdf = 41;
    public static final int shareDailyPractise = 48;
    public static final int refreshPdf = 49;
    public static final int refreshCourseNumber = 50;
    public static final int refreshTxtSize = 51;
    public static final int showErrorCorrect = 52;
    public static final int publishDynamic = 53;
    public static final int attentionUser = 54;
    public static final int searchAll = 55;
    public static final int shareDynamic = 56;
    public static final int refreshCatalog = 57;
    /**
     * Declared before autoPlay although its value is higher (65 vs 64), so source order does not
     * follow numeric order.
     */
    public static final int shareQuestionPrevious = 65;
    public static final int autoPlay = 64;
    public static final int changeAnswer = 66;
    public static final int shareSimulatorTest = 67;
    public static final int completeTest = 68;
    public static final int autoExamPager = 69;
    public static final int failRedo = 70;
    public static final int perfectInfo = 71;
    public static final int guide3 = 72;
    public static final int removeLastExam = 73;

    public static final int addLastExam = 80;

    public static final int showAnalysis = 81;
    public static final int showAiAnalysis = 82;
    public static final int successAiAnalysis = 83;

    public static final int changeAddress = 84;

    /**
     * Either argument may be anything; a null object gives the same state as the one-argument
     * constructor.
     */
    public EventBusBean(int tag, Object object) {
        this.tag = tag;
        this.object = object;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Both setters change the instance in place, so any code holding the same bean sees the new
     * tag or payload.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
