/*
 * Keeps a process-wide store of user, session, settings and cached-list data in one private
 * SharedPreferences file named "UserInfo". getDefaultInstant creates the single instance on first
 * use, and every accessor after that reads or writes the shared mSpf. Each setter writes one key
 * and commits it synchronously. Plain values sit under fixed keys; string lists are stored as
 * org.json JSON arrays, and beans or bean lists as Gson JSON from MGson. Helpers such as addCache
 * and the detailed setOfflineRecords load a whole list, change it and write it back, so a key's
 * getter and setter must keep the same format.
 */
package com.beldevel.eduWp.common.util.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.beldevel.eduWp.bean.CacheDownBean;
import com.beldevel.eduWp.bean.CourseCollectBean;
import com.beldevel.eduWp.bean.DynamicBean;
import com.beldevel.eduWp.bean.UserProfileBean;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class UserInfo {
    /**
     * SharedPreferences名称
     */
    public static final String DATA_FILE_NAME = "UserInfo";
    /**
     * Assigned only in the private constructor, so it stays null until getDefaultInstant has been
     * called once; every instance method depends on that call happening first.
     */
    public static SharedPreferences mSpf;
    /**
     * The lazily created single instance returned by getDefaultInstant.
     */
    private static UserInfo mUserInfo;
    private Context mContext;

    /**
     * 构造函数
     *
     * @param context The Context within which to work, cannot be null.
     */
    private UserInfo(Context context) {
        mContext = context;
        // MODE_PRIVATE keeps the file readable only by this app; the constructor runs once, so
        // every accessor shares this one preferences object.
        mSpf = context.getSharedPreferences(DATA_FILE_NAME, Context.MODE_PRIVATE);
    }


    /**
     * Only the first call's context is used to open the store; contexts passed on later calls are
     * ignored and the cached instance is returned.
     */
    public static UserInfo getDefaultInstant(Context context) {
        if (mUserInfo == null) {
            mUserInfo = new UserInfo(context);
        }
        return mUserInfo;
    }


    /**
     * 获取学号
     *
     * @return
     */
    public String getNo() {
        // Returns "" when the key was never written or after clearAll; the other string getters
        // behave the same way with their own defaults.
        return mSpf.getString("user_no", "");
    }

    /**
     * 保存学号
     *
     * @param no
     */
    public void setNo(String no) {
        mSpf.edit().putString("user_no", no).commit();
    }

    /**
     * 获取用户ID
     *
     * @return
     */
    public String getUser_id() {
        return mSpf.getString("user_id", "");
    }

    /**
     * 保存用户ID
     *
     * @param user_id
     */
    public void setUser_id(String user_id) {
        mSpf.edit().putString("user_id", user_id).commit();
    }

    /**
     * 获取真实用户名
     *
     * @return
     */
    public String getRealName() {
        return mSpf.getString("user_real_name", "");
    }

    /**
     * 保存真实用户名
     *
     * @param real_name
     */
    public void setRealName(String real_name) {
        mSpf.edit().putString("user_real_name", real_name).commit();
    }

    public String getToken() {
        return mSpf.getString("user_token", "");
    }

    /**
     * 保存Token
     *
     * @param token
     */
    public void setToken(String token) {
        mSpf.edit().putString("user_token", token).commit();
    }

    /**
     * 标记登录
     *
     * @param isLogin
     */
    public void setIsLogin(boolean isLogin) {
        mSpf.edit().putBoolean("is_login", isLogin).commit();
    }

    /**
     * 获取登录状态
     *
     * @return
     */
    public boolean getIsLogin() {
        // Defaults to false, so a fresh install or a clearAll reads as logged out.
        return mSpf.getBoolean("is_login", false);
    }

    /**
     * 为了显示登录框长
     *
     * @param key
     */
    public void showLoginOutDialog(boolean key) {
        // Stored under the short key "show", which getShowLoginOutDialog reads back; it defaults
        // to false.
        mSpf.edit().putBoolean("show", key).commit();
    }

    /**
     * 获取显示登录状态
     *
     * @return
     */
    public boolean getShowLoginOutDialog() {
        return mSpf.getBoolean("show", false);
    }

    /**
     * 是否显示旧版弹窗
     *
     * @param isShow
     */
    public void setIsShowOldNotice(boolean isShow) {
        mSpf.edit().putBoolean("is_show_old_notice", isShow).commit();
    }

    /**
     * 获取是否显示旧版
     *
     * @return
     */
    public boolean getIsShowOldNotice() {
        // Defaults to true, so the notice counts as shown until false is saved explicitly.
        return mSpf.getBoolean("is_show_old_notice", true);
    }

    /**
     * 保存科目ID
     *
     * @param subject_id
     */
    public void setSubjectId(int subject_id) {
        mSpf.edit().putInt("user_subject_id", subject_id).commit();
    }

    /**
     * 获取科目ID
     *
     * @return
     */
    public int getSubjectId() {
        // Returns 0 when no subject id has been saved.
        return mSpf.getInt("user_subject_id", 0);
    }

    /**
     * 保存科目
     *
     * @param subject
     */
    public void setSubject(String subject) {
        mSpf.edit().putString("user_subject", subject).commit();
    }

    /**
     * 获取科目
     *
     * @return
     */
    public String getSubject() {
        return mSpf.getString("user_subject", "");
    }

    /**
     * 保存考试城市
     *
     * @param city
     */
    public void setExamCity(String city) {
        mSpf.edit().putString("user_exam_city", city).commit();
    }

    /**
     * 获取考试城市
     *
     * @return
     */
    public String getExamCity() {
        return mSpf.getString("user_exam_city", "");
    }

    /**
     * 保存是否是新用户
     *
     * @param isNew
     */
    public void setIsNew(boolean isNew) {
        mSpf.edit().putBoolean("user_is_new", isNew).commit();
    }

    /**
     * 获取是否是新用户
     *
     * @return
     */
    public boolean getIsNew() {
        return mSpf.getBoolean("user_is_new", false);
    }

    /**
     * 保存优惠卷金额
     *
     * @param price
     */
    public void setNewPrice(String price) {
        mSpf.edit().putString("user_new_price", price).commit();
    }

    /**
     * 获取优惠卷金额
     *
     * @return
     */
    public String getNewPrice() {
        return mSpf.getString("user_new_price", "");
    }

    /**
     * 设置导学页
     *
     * @param have
     */
    public void setGuide(boolean have) {
        mSpf.edit().putBoolean("show_guide", have).commit();
    }

    /**
     * 获取导学页
     *
     * @return
     */
    public boolean getGuide() {
        // Defaults to true until setGuide(false) is stored.
        return mSpf.getBoolean("show_guide", true);
    }


    /**
     * 获取搜索记录
     */
    public String getSearchHistoryString() {
        // Returns the raw JSON array text written by setSearchHistory, for example ["a","b"], or
        // "" if nothing was saved.
        return mSpf.getString("search_history", "");
    }

    /**
     * 获取搜索记录
     */
    public List<String> getSearchHistory() {
        String jsonStr = mSpf.getString("search_history", "");

        // An empty string means no history, so an empty list is returned without parsing.
        if (jsonStr.isEmpty()) {
            return new ArrayList<>();
        } else {
            List<String> datas = new ArrayList<>();
            // If parsing fails, the exception is only printed, and the list holds whatever
            // elements were added before the failure, which is empty if the text was not an array
            // at all.
            try {
                JSONArray array = new JSONArray(jsonStr);
                for (int i = 0; i < array.length(); i++) {
                    datas.add(array.getString(i));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return datas;
        }
    }

    /**
     * 保存搜索记录
     *
     * @param historys
     */
    public void setSearchHistory(List<String> historys) {
        // List order is kept in the JSON array. A null list throws NullPointerException at
        // historys.size() before anything is written.
        JSONArray array = new JSONArray();
        for (int i = 0; i < historys.size(); i++) {
            array.put(historys.get(i));
        }

        // Replaces the whole stored history, so callers must pass the complete list, not just new
        // entries.
        mSpf.edit().putString("search_history", array.toString()).commit();
    }


    /**
     * 获取搜索记录
     */
    public String getSearchChapterHistoryString() {
        return mSpf.getString("search_chapter_history", "");
    }

    /**
     * 获取搜索记录
     */
    public List<String> getSearchChapterHistory() {
        // Same parsing as getSearchHistory, but for the separate "search_chapter_history" key.
        String jsonStr = mSpf.getString("search_chapter_history", "");

        if (jsonStr.isEmpty()) {
            return new ArrayList<>();
        } else {
            List<String> datas = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(jsonStr);
                for (int i = 0; i < array.length(); i++) {
                    datas.add(array.getString(i));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return datas;
        }
    }

    /**
     * 保存搜索记录
     *
     * @param historys
     */
    public void setSearchChapterHistory(List<String> historys) {
        // Serializes in list order and overwrites the chapter history as a whole.
        JSONArray array = new JSONArray();
        for (int i = 0; i < historys.size(); i++) {
            array.put(historys.get(i));
        }

        mSpf.edit().putString("search_chapter_history", array.toString()).commit();
    }

    /**
     * 获取缓存
     *
     * @return
     */
    public List<CacheDownBean> getCache() {
        // Returns an empty list when nothing is cached; otherwise it parses the Gson JSON written
        // by setCache.
        String jsonStr = mSpf.getString("cache_video", "");
        List<CacheDownBean> beans = new ArrayList<>();
        if (jsonStr.isEmpty()) {
            return beans;
        }
        // The anonymous TypeToken subclass carries the generic type List<CacheDownBean>, so Gson
        // builds CacheDownBean elements instead of generic maps.
        beans = MGson.newGson().fromJson(jsonStr, new TypeToken<List<CacheDownBean>>() {
        }.getType());
        return beans;
    }

    /**
     * 设置缓存
     *
     * @param beans
     */
    public void setCache(List<CacheDownBean> beans) {
        // The full list is serialized and replaces the previous "cache_video" value.
        String jsonStr = MGson.newGson().toJson(beans);
        mSpf.edit().putString("cache_video", jsonStr).commit();
    }

    /**
     * 缓存一门课程及其目录（替换同一课程同一阶段的旧记录）
     */
    public void addCache(CacheDownBean bean) {
        // Reads the stored list, changes it and writes it back, so a call made between the read
        // and the write is lost.
        List<CacheDownBean> beans = getCache();
        // Removes every entry with the same goods_id and stage_id, so afterwards exactly one entry
        // exists for that pair. For example, [(5,1),(5,2)] plus a new (5,1) becomes [(5,2),(5,1)];
        // the replacement moves to the end.
        beans.removeIf(b -> b.getGoods_id() == bean.getGoods_id() && b.getStage_id() == bean.getStage_id());
        beans.add(bean);
        setCache(beans);
    }

    /**
     * 获取我的课程
     *
     * @return
     */
    public List<CourseCollectBean.GoodsBean> getMyCourse() {
        // Returns an empty list when unset; otherwise it parses the Gson JSON written by
        // setMyCourse.
        String jsonStr = mSpf.getString("my_course", "");
        List<CourseCollectBean.GoodsBean> goodsBeans = new ArrayList<>();
        if (jsonStr.isEmpty()) {
            return goodsBeans;
        }
        goodsBeans = MGson.newGson().fromJson(jsonStr, new TypeToken<List<CourseCollectBean.GoodsBean>>() {
        }.getType());
        return goodsBeans;
    }

    /**
     * 保存我的课程
     *
     * @param beans
     */
    public void setMyCourse(List<CourseCollectBean.GoodsBean> beans) {
        // Overwrites the stored course list as a whole.
        String jsonStr = MGson.newGson().toJson(beans);
        mSpf.edit().putString("my_course", jsonStr).commit();
    }

    /**
     * wifi下载
     *
     * @param key
     */
    public void setWifiDown(int key) {
        mSpf.edit().putInt("wifi_down", key).commit();
    }

    /**
     * 获取wifi下载
     *
     * @return
     */
    public int getWifiDown() {
        // Defaults to 0 when no wifi-download setting has been saved.
        return mSpf.getInt("wifi_down", 0);
    }

    /**
     * 设置通知
     *
     * @param key
     */
    public void setNoticePractise(boolean key) {
        mSpf.edit().putBoolean("notice_practise", key).commit();
    }

    /**
     * 刷新今日统计通知
     *
     * @return
     */
    public boolean getNoticePractise() {
        return mSpf.getBoolean("notice_practise", false);
    }

    /**
     * 设置隐私条款
     *
     * @param key
     */
    public void setShowPrivate(boolean key) {
        mSpf.edit().putBoolean("show_private", key).commit();
    }

    /**
     * 获取隐私条款
     *
     * @return
     */
    public boolean getShowPrivate() {
        // Defaults to true until false is stored.
        return mSpf.getBoolean("show_private", true);
    }

    /**
     * 广告
     *
     * @return
     */
    public String getSplashAd() {
        return mSpf.getString("splash_ad", "");
    }

    /**
     * 保存广告
     *
     * @param ad
     */
    public void setSplashAd(String ad) {
        mSpf.edit().putString("splash_ad", ad).commit();
    }

    /**
     * 设置首页导学页
     *
     * @param type
     */
    public void setHomeGuide(int type) {
        mSpf.edit().putInt("user_home_guide", type).commit();
    }

    /**
     * 获取首页导学页
     *
     * @return
     */
    public int getHomeGuide() {
        // Unlike most int getters here, this defaults to 1, not 0.
        return mSpf.getInt("user_home_guide", 1);
    }

    /**
     * ip
     *
     * @return
     */
    public String getIpStatus() {
        // Returns "produce" when no status has been saved, including after clearAll.
        return mSpf.getString("ip_status", "produce");
    }

    public void setIpStatus(String ipStatus) {
        mSpf.edit().putString("ip_status", ipStatus).commit();
    }

    /**
     * 设置考试级别id
     *
     * @param id
     */
    public void setCurrent_exam_id(String id) {
        mSpf.edit().putString("current_exam_id", id).commit();
    }

    /**
     * 获取考试级别id
     *
     * @return
     */
    public String getCurrent_exam_id() {
        return mSpf.getString("current_exam_id", "");
    }

    /**
     * 设置考试级别name
     *
     * @param name
     */
    public void setCurrent_exam_name(String name) {
        mSpf.edit().putString("current_exam_name", name).commit();
    }

    /**
     * 获取考试级别name
     *
     * @return
     */
    public String getCurrent_exam_name() {
        return mSpf.getString("current_exam_name", "");
    }

    /**
     * 清除所有数据
     */
    public void clearAll() {
        // Removes every key in this file, including login state, token, histories and cached
        // lists; afterwards each getter returns its default, such as true from getIsShowOldNotice
        // and 1 from getHomeGuide.
        mSpf.edit().clear().commit();
    }

    /**
     * 是否打开启动页防止重复打开
     *
     * @param key
     */
    public void setOpenLock(boolean key) {
        mSpf.edit().putBoolean("daily_lock", key).commit();
    }

    /**
     * 获取启动页
     *
     * @return
     */
    public boolean getOpenLock() {
        return mSpf.getBoolean("daily_lock", false);
    }

    /**
     * 保存每日一练的位置
     *
     * @param key
     */
    public void setQuestionPosition(int key) {
        mSpf.edit().putInt("question_position", key).commit();
    }

    /**
     * 获取每日一练的位置
     *
     * @return
     */
    public int getQuestionPosition() {
        // Defaults to 0 when no position has been saved.
        return mSpf.getInt("question_position", 0);
    }

    /**
     * 保存每日一练的时间
     *
     * @param key
     */
    public void setQuestionTime(long key) {
        mSpf.edit().putLong("question_time", key).commit();
    }

    /**
     * 获取每日一练的时间
     *
     * @return
     */
    public long getQuestionTime() {
        // Defaults to 0 when no time has been saved.
        return mSpf.getLong("question_time", 0);
    }

    /**
     * 获取答案
     */
    public List<String> getSaveMyAnswer() {
        // Parses the "daily_answer" JSON array the same way as the search histories, with the same
        // partial-list result on a parse error.
        String jsonStr = mSpf.getString("daily_answer", "");

        if (jsonStr.isEmpty()) {
            return new ArrayList<>();
        } else {
            List<String> datas = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(jsonStr);
                for (int i = 0; i < array.length(); i++) {
                    datas.add(array.getString(i));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return datas;
        }
    }

    /**
     * 设置答案
     *
     * @param historys
     */
    public void setSaveMyAnswer(List<String> historys) {
        // Writes the answers in list order and replaces the stored array as a whole.
        JSONArray array = new JSONArray();
        for (int i = 0; i < historys.size(); i++) {
            array.put(historys.get(i));
        }

        mSpf.edit().putString("daily_answer", array.toString()).commit();
    }

    /**
     * 存放文字大小
     *
     * @param key
     */
    public void setTxtSize(int key) {
        mSpf.edit().putInt("txtSize", key).commit();
    }

    /**
     * 获取文字大小
     *
     * @return
     */
    public int getTxtSize() {
        // Returns 0 when no size has been stored.
        return mSpf.getInt("txtSize", 0);
    }

    /**
     * 缓存动态
     *
     * @param dynamicBean
     */
    public void setDynamic(DynamicBean dynamicBean) {
        // A null argument is replaced by a new DynamicBean, so an object is always serialized.
        if (dynamicBean == null) {
            dynamicBean = new DynamicBean();
        }
        String jsonStr = MGson.newGson().toJson(dynamicBean);
        mSpf.edit().putString("dynamic", jsonStr).commit();
    }

    public DynamicBean getDynamic() {
        String listStr = mSpf.getString("dynamic", "");
        // When nothing is stored, a new empty DynamicBean is returned; otherwise the Gson JSON is
        // parsed.
        if (StringUtils.isEmpty(listStr)) {
            return new DynamicBean();
        } else {
            DynamicBean dynamicBean = MGson.newGson().fromJson(listStr, DynamicBean.class);
            return dynamicBean;
        }
    }

    /**
     * Uses the caller's tag as the key, in the same namespace as the fixed keys. A tag such as
     * "wifi_down" overwrites that setting, and a tag already holding a string makes
     * SharedPreferences throw ClassCastException when read as an int.
     */
    public void put(String tag, int i) {
        mSpf.edit().putInt(tag, i).commit();
    }

    public int getInt(String tag) {
        // Returns 0 for a tag that was never written.
        return mSpf.getInt(tag, 0);
    }

    /**
     * 离线记录
     *
     * @param list
     */
    public void setOfflineRecords(List<CacheDownBean> list) {
        // Replaces the whole "offlineRecords" list that the detailed overload and
        // getOfflineRecords share.
        String jsonStr = MGson.newGson().toJson(list);
        mSpf.edit().putString("offlineRecords", jsonStr).commit();
    }

    /**
     * 离线记录，只记录当天的
     *
     * @param goods_id
     * @param stage_id
     * @param section_id
     * @param lesson_id
     * @param watch      看的时长
     * @param speed      最远看的位置
     * @param addtime    添加时间
     */
    public void setOfflineRecords(int goods_id, int stage_id, int section_id, int lesson_id, int watch, int speed, long addtime) {
        // The list comes from getOfflineRecords, which returns a new empty list when nothing is
        // stored, so the later add calls work on a writable list.
        List<CacheDownBean> list = getOfflineRecords();
        CacheDownBean cacheDownBean;
        if (list != null && list.size() > 0) {
            boolean idGet = false;
            int position = 0;
            // 取最后一条匹配的记录
            for (int i = 0; i < list.size(); i++) {
                CacheDownBean singleBean = list.get(i);
                if (singleBean.getGoods_id() == goods_id && singleBean.getStage_id() == stage_id && singleBean.getSection_id() == section_id && singleBean.getLesson_id() == lesson_id) {
                    idGet = true;
                    position = i;
                }
            }
            if (idGet) {
                // The record is treated as today's when StringUtils.getTimeShowStringNew labels
                // its addtime as today.
                cacheDownBean = list.get(position);
                //判断时间是不是在当天
                if (StringUtils.getTimeShowStringNew(cacheDownBean.getAddtime()).equals("今天")) {
                    //放在当天，则追加watch, 替换speed,替换addtime
                    cacheDownBean.setWatch(cacheDownBean.getWatch() + watch);
                    // watch adds up while speed and addtime are replaced. With a stored watch of
                    // 120 and speed of 300, a call with watch 60 and speed 250 leaves watch 180,
                    // speed 250 and the new addtime.
                    cacheDownBean.setSpeed(speed);
                    cacheDownBean.setAddtime(addtime);
                    list.set(position, cacheDownBean);
                } else {
                    //不在当天
                    cacheDownBean = new CacheDownBean();
                    // The last match is from an earlier day, so a new record is appended and the
                    // old one is left as it was; this method removes no earlier records.
                    cacheDownBean.setGoods_id(goods_id);
                    cacheDownBean.setStage_id(stage_id);
                    cacheDownBean.setSection_id(section_id);
                    cacheDownBean.setLesson_id(lesson_id);
                    cacheDownBean.setWatch(watch);
                    cacheDownBean.setSpeed(speed);
                    cacheDownBean.setAddtime(addtime);
                    list.add(cacheDownBean);
                }
            } else {
                //都不在
                cacheDownBean = new CacheDownBean();
                // No record matches all four ids, so a new record is appended.
                cacheDownBean.setGoods_id(goods_id);
                cacheDownBean.setStage_id(stage_id);
                cacheDownBean.setSection_id(section_id);
                cacheDownBean.setLesson_id(lesson_id);
                cacheDownBean.setWatch(watch);
                cacheDownBean.setSpeed(speed);
                cacheDownBean.setAddtime(addtime);
                list.add(cacheDownBean);
            }
        } else {
            // The stored list is empty, so the record becomes its first entry.
            cacheDownBean = new CacheDownBean();
            cacheDownBean.setGoods_id(goods_id);
            cacheDownBean.setStage_id(stage_id);
            cacheDownBean.setSection_id(section_id);
            cacheDownBean.setLesson_id(lesson_id);
            cacheDownBean.setWatch(watch);
            cacheDownBean.setSpeed(speed);
            cacheDownBean.setAddtime(addtime);
            list.add(cacheDownBean);
        }
        // Writes under the same key getOfflineRecords reads, so the next call sees this update.
        String jsonStr = MGson.newGson().toJson(list);
        mSpf.edit().putString("offlineRecords", jsonStr).commit();
    }

    /**
     * 获取离线记录
     */
    public List<CacheDownBean> getOfflineRecords() {
        String listStr = mSpf.getString("offlineRecords", "");
        // An empty string gives a new empty list; otherwise the Gson JSON is parsed using the
        // List<CacheDownBean> TypeToken.
        if (StringUtils.isEmpty(listStr)) {
            return new ArrayList<>();
        } else {
            List<CacheDownBean> list = MGson.newGson().fromJson(listStr, new TypeToken<List<CacheDownBean>>() {
            }.getType());
            return list;
        }
    }

    /**
     * 是否显示信息完整度
     *
     * @param key
     */
    public void setShowPerfect(boolean key) {
        mSpf.edit().putBoolean("show_perfect", key).commit();
    }

    /**
     * 获取信息完整度
     *
     * @return
     */
    public boolean getShowPerfect() {
        return mSpf.getBoolean("show_perfect", true);
    }

    /**
     * 获取类型
     *
     * @return
     */
    public String getType() {
        return mSpf.getString("type", "");
    }

    /**
     * 存类型
     *
     * @param key
     */
    public void setType(String key) {
        mSpf.edit().putString("type", key).commit();
    }

    /**
     * 获取个人信息
     *
     * @return
     */
    public UserProfileBean getProfile() {
        String listStr = mSpf.getString("profile", "");
        if (StringUtils.isEmpty(listStr)) {
            // Unlike getDynamic, this returns null when no profile is stored, so callers must
            // check for null.
            return null;
        } else {
            UserProfileBean profileBean = MGson.newGson().fromJson(listStr, UserProfileBean.class);
            return profileBean;
        }
    }

    /**
     * 存储个人信息
     *
     * @param profileStr
     */
    public void setProfile(String profileStr) {
        // The string is stored as given; getProfile later parses it as UserProfileBean JSON, so
        // callers must pass JSON in that shape.
        mSpf.edit().putString("profile", profileStr).commit();
    }

    /**
     * 获取绑定手机
     *
     * @return
     */
    public String getPhone() {
        return mSpf.getString("phone", "");
    }

    /**
     * 存储绑定手机
     *
     * @param phoneStr
     */
    public void setPhone(String phoneStr) {
        mSpf.edit().putString("phone", phoneStr).commit();
    }


    /**
     * 判断是否在我的界面点击过报告
     *
     * @return
     */
    public Boolean getIsReportNew() {
        // Returns a boxed Boolean that defaults to true until setIsReportNew stores a value.
        return mSpf.getBoolean("user_report_new", true);
    }

    /**
     * 判断是否在我的界面点击过报告
     *
     * @param key
     */
    public void setIsReportNew(boolean key) {
        mSpf.edit().putBoolean("user_report_new", key).commit();
    }

}
