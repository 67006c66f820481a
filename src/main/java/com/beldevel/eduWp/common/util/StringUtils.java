/*
 * Static helpers used across screens. They cover text checks and truncation, number and percent
 * formats through BigDecimal and DecimalFormat with half-up rounding, and duration and date
 * formats built on a new SimpleDateFormat per call in the device's time zone. They also cover
 * deadline checks and span, drawable and animation helpers for views. The only shared state is the
 * WEEK name table.
 */
package com.beldevel.eduWp.common.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * Text helpers: empty checks, date and duration formats, percentages, option letters, spans.
 * Times named "ms" are milliseconds, "seconds" are seconds.
 */
public class StringUtils {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday, which is 1, maps to the first entry.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /** Null, blank or the text "null". */
    public static boolean isEmpty(String s) {
        // Trims before both checks, so "  NULL " also counts as empty.
        return s == null || s.trim().isEmpty() || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean isHaveFromList(List<String> list, String s) {
        // A null list gives false rather than an error; contains uses equals, so a null s matches
        // only a null item.
        return list != null && list.contains(s);
    }

    /** 0 → "A", 1 → "B", … */
    public static String positionToWord(int position) {
        // 25 gives Z.
        return String.valueOf((char) ('A' + position));
    }

    public static String getRandomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        // Each character is drawn uniformly from the 62 letters and digits; a length of 0 or less
        // returns an empty string.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** The shown name: the real name, or the nickname when it is empty. */
    public static void setDefaultName(TextView textView, String nickname, String truename) {
        // Uses isEmpty, so a real name of "null" or of spaces also falls back to the nickname.
        textView.setText(isEmpty(truename) ? nickname : truename);
    }

    /** Chart labels longer than 6 characters are cut to 6 plus "…". */
    public static String substringName(String name) {
        if (name == null) {
            return "";
        }
        // "abcdefgh" becomes "abcdef…"; names of six or fewer characters pass unchanged.
        return name.length() > 6 ? name.substring(0, 6) + "…" : name;
    }

    // ---- numbers and percentages ----

    /** A number with at most two decimals ("85.6", "33.33", "100"); "0" when it is not a number. */
    public static String getTwoDouble(String value) {
        try {
            // A null value throws on trim and a non-number throws NumberFormatException, and both
            // are caught below. "85.555" gives "85.56" and "100.00" gives "100".
            return decimals(new BigDecimal(value.trim()), 2);
        } catch (RuntimeException e) {
            return "0";
        }
    }

    /** Rounds to one decimal, half up: 85.64 → 85.6, 2.55 → 2.6. */
    public static double actionDouble(double value) {
        // Going through String.valueOf rounds the printed decimal, not the binary double. 2.55 is
        // stored slightly below 2.55, yet "2.55" rounds half up to 2.6.
        return new BigDecimal(String.valueOf(value)).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    /** part of total as a whole percent, half up: (1, 3) → "33%", (2, 3) → "67%"; "0%" when total is 0. */
    public static String getPercent(int part, int total) {
        if (total == 0) {
            return "0%";
        }
        // Rounds at scale 0: (1, 3) is 100 / 3 = 33.33, giving 33, and (2, 3) is 66.67, giving 67.
        return new BigDecimal(part * 100).divide(new BigDecimal(total), 0, RoundingMode.HALF_UP) + "%";
    }

    /** A fraction as a percent with at most two decimals: 0.78 → "78%", 0.0125 → "1.25%". */
    public static String getPercentStr(double rate) {
        // Multiplies the decimal text of the rate, so 0.0125 becomes exactly 1.2500 before
        // formatting drops the trailing zeros.
        return decimals(new BigDecimal(String.valueOf(rate)).multiply(new BigDecimal(100)), 2) + "%";
    }

    private static String decimals(BigDecimal value, int scale) {
        // "0.##" keeps up to two decimals and drops trailing zeros; any other scale gets one
        // decimal.
        DecimalFormat format = new DecimalFormat(scale == 2 ? "0.##" : "0.#");
        // DecimalFormat rounds half even by default, so half up is set to match the other helpers.
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    // ---- durations ----

    /** Seconds as "mm:ss"; minutes go past 59 ("75:03"). */
    public static String gennerTimeMinute(int seconds) {
        // Negative input is clamped to 0; 4503 seconds is 75 minutes and 3 seconds, giving
        // "75:03".
        seconds = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Seconds as "X分Y秒" ("Y秒" under a minute). */
    public static String gennerTimeMinuteNew(int seconds) {
        seconds = Math.max(seconds, 0);
        // 125 gives "2分5秒" and 45 gives "45秒".
        return (seconds >= 60 ? seconds / 60 + "分" : "") + seconds % 60 + "秒";
    }

    /** Seconds as whole minutes, rounded up: "X分钟". */
    public static String gennerTimeMinuteNew_(int seconds) {
        // Adding 59 before dividing rounds up: 61 seconds gives 2, 60 gives 1 and 0 gives 0.
        return (Math.max(seconds, 0) + 59) / 60 + "分钟";
    }

    /** Seconds as "HH:mm:ss". */
    public static String timeConversion(long seconds) {
        seconds = Math.max(seconds, 0);
        // 3725 seconds gives "01:02:05"; hours do not wrap at 24 and grow past two digits after
        // 99.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Seconds as "mm:ss". */
    public static String timeConversion2(long seconds) {
        return gennerTimeMinute((int) seconds);
    }

    /** A countdown in ms as "HH:mm:ss". */
    public static String generateTime(long ms) {
        // Integer division drops the leftover ms, so 1999 ms shows as "00:00:01".
        return timeConversion(ms / 1000);
    }

    // ---- dates ----

    private static String format(String pattern, Date date) {
        // SimpleDateFormat keeps mutable state, so each call builds its own instead of sharing one
        // across threads. Output is in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** ms as "yyyy-MM-dd HH:mm". */
    public static String formatDate(long ms) {
        return format("yyyy-MM-dd HH:mm", new Date(ms));
    }

    /** "yyyy-MM-dd", the day form that ConverToDate_ reads back. */
    public static String formatDate(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** Seconds as the day "yyyy-MM-dd" (groups study records by day). */
    public static String formatDate_(long seconds) {
        // Takes seconds, unlike the other formatters here, and multiplies by 1000 before
        // formatting.
        return format("yyyy-MM-dd", new Date(seconds * 1000));
    }

    /** ms as "yyyy-MM-dd". */
    public static String formatDateYMD(long ms) {
        return format("yyyy-MM-dd", new Date(ms));
    }

    /** ms as "MM月dd日 HH:mm". */
    public static String formatDateNew(long ms) {
        return format("MM月dd日 HH:mm", new Date(ms));
    }

    /** ms as "yyyy年MM月dd日 HH:mm". */
    public static String formatDateTime(long ms) {
        return format("yyyy年MM月dd日 HH:mm", new Date(ms));
    }

    /** ms as "yyyy-MM-dd HH:mm:ss". */
    public static String formatDateTime_(long ms) {
        return format("yyyy-MM-dd HH:mm:ss", new Date(ms));
    }

    /** ms as "HH:mm". */
    public static String formatTime_(long ms) {
        return format("HH:mm", new Date(ms));
    }

    /** ms as "MM-dd". */
    public static String formatTimeNoYear(long ms) {
        return format("MM-dd", new Date(ms));
    }

    /** Today as "yyyy-MM-dd". */
    public static String getDate() {
        // Uses the same "yyyy-MM-dd" form as formatDateYMD, so getTimeShowStringNew can compare
        // the two strings.
        return formatDate(new Date());
    }

    public static String getYear(Date date) {
        return format("yyyy", date);
    }

    /** The month number without a leading zero. */
    public static String _ConverToString_(Date date) {
        return format("M", date);
    }

    public static String ConverToString_s(Date date) {
        return format("yyyy-MM-dd", date);
    }

    public static String ConverToString_(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    public static String ConverToStringMore(Date date) {
        return format("yyyy年MM月dd日", date);
    }

    public static String ConverToStringNoDay(Date date) {
        return format("yyyy年MM月", date);
    }

    public static String ConverToStringDot(Date date) {
        return format("yyyy.MM.dd", date);
    }

    public static String ConverToStringDay(Date date) {
        return format("dd", date);
    }

    /** Reads "yyyy-MM-dd" (any time after the day is ignored). */
    public static Date ConverToDate_(String date) throws ParseException {
        // parse reads from the start of the text and stops after the day, so a trailing " HH:mm"
        // is ignored. Text that does not start with a day throws ParseException.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
    }

    /** Reads "yyyy-MM-dd…" or "yyyyMMdd". */
    public static Date ConverToDateMore(String date) throws ParseException {
        // A dash picks the dashed form; anything else is read in yyyyMMdd order.
        return date.contains("-") ? ConverToDate_(date) : new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(date);
    }

    /** "星期一" … "星期日". */
    public static String getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return "星期" + WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** A "yyyy-MM-dd" day as "周一" … "周日"; "" when it can't be read. */
    public static String dateToWeek(String day) {
        try {
            // Replaces getWeekOfDate's "星期" prefix with "周".
            return getWeekOfDate(ConverToDate_(day)).replace("星期", "周");
        } catch (ParseException e) {
            return "";
        }
    }

    /** Monday of this week as "M.d". */
    public static String weekStart() {
        return format("M.d", weekDay(Calendar.MONDAY));
    }

    /** Sunday of this week as "M.d". */
    public static String weekEnd() {
        return format("M.d", weekDay(Calendar.SUNDAY));
    }

    private static Date weekDay(int day) {
        Calendar calendar = Calendar.getInstance();
        // Making Monday the first day of the week makes Sunday resolve to the end of the current
        // week rather than the start. The time of day is kept from now.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(new Date());
        calendar.set(Calendar.DAY_OF_WEEK, day);
        return calendar.getTime();
    }

    /**
     * True while the deadline is still ahead. It may be a unix time (seconds or ms) or
     * "yyyy-MM-dd[ HH:mm:ss]"; empty or "0" means no deadline.
     */
    public static boolean compareDay(String deadline) {
        if (isEmpty(deadline) || "0".equals(deadline.trim())) {
            return true;
        }
        String s = deadline.trim();
        long time;
        try {
            if (s.matches("\\d+")) {
                time = Long.parseLong(s);
                // Numbers below 100000000000 are read as seconds and scaled to ms. A ten-digit
                // unix time is in seconds; a thirteen-digit one is already in ms.
                time = time < 100000000000L ? time * 1000 : time;
            } else if (s.contains(":")) {
                // Text with a colon must match the full date-time pattern, or ParseException makes
                // the result false.
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(s).getTime();
            } else {
                // A bare day stays open until its last ms: the start of the day plus 86,400,000 −
                // 1.
                time = ConverToDate_(s).getTime() + 24 * 3600 * 1000L - 1;
            }
        } catch (ParseException e) {
            return false;
        }
        // A deadline equal to now already counts as passed.
        return time > System.currentTimeMillis();
    }

    /** "今天", "昨天", or "MM月dd日" for a time in ms. */
    public static String getTimeShowStringNew(long ms) {
        String day = formatDateYMD(ms);
        // Compares day strings in the device's time zone, so any time on the current calendar day
        // shows as "今天".
        if (day.equals(getDate())) {
            return "今天";
        }
        // Yesterday is the day of the moment exactly 24 hours ago.
        if (day.equals(formatDateYMD(System.currentTimeMillis() - 24 * 3600 * 1000L))) {
            return "昨天";
        }
        return format("MM月dd日", new Date(ms));
    }

    /** How long ago a time in ms was: "刚刚", "5分钟前", "3小时前", "2天前", else the date. */
    public static String getTimeFormatText(long ms) {
        long diff = System.currentTimeMillis() - ms;
        long minute = 60 * 1000L, hour = 60 * minute, day = 24 * hour;
        // A time in the future gives a negative difference, so it also shows as "刚刚".
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            // Units are whole and rounded down: 90 seconds gives "1分钟前". 30 days or more fall
            // through to the date.
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        } else if (diff < 30 * day) {
            return diff / day + "天前";
        }
        return formatDateYMD(ms);
    }

    /** UTC time as "yyyy-MM-dd'T'HH:mm:ss'Z'". */
    public static String getISO8601Timestamp(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // Fixed to UTC so the literal Z suffix holds whatever the device's zone is.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    // ---- views ----

    public static int getStatusBarHeight(Activity activity) {
        // Looks up the platform's own status bar dimension by name, and returns 0 when it is not
        // defined.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Puts a drawable on one side of a TextView: 1 top, 2 bottom, 3 left, 4 right; resId 0 clears it. */
    public static void setTextViewDraw(Context context, TextView textView, int resId, int side) {
        Drawable d = resId == 0 ? null : context.getResources().getDrawable(resId);
        // setCompoundDrawables uses the drawable's bounds as they are, so they are set to its
        // minimum size first.
        if (d != null) d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        // Arguments run left, top, right, bottom, so side 3 fills the first slot; every other side
        // is cleared.
        textView.setCompoundDrawables(side == 3 ? d : null, side == 1 ? d : null, side == 4 ? d : null, side == 2 ? d : null);
    }

    /** Colours (and sizes, and styles with a Typeface style) every occurrence of keyword in text. */
    public static SpannableString matcherSearchText(int color, int textSizePx, int style, String text, String keyword) {
        SpannableString span = new SpannableString(text);
        mark(span, text, keyword, color, textSizePx, style);
        return span;
    }

    /** As matcherSearchText for keyword, with word1 and word2 also coloured color2. */
    public static SpannableString matcherSearchTextMore(Context context, int color, int color2, int textSizePx, int style,
                                                        String text, String keyword, String word1, String word2) {
        SpannableString span = matcherSearchText(color, textSizePx, style, text, keyword);
        // Words are coloured only where they start before the end of the first keyword match. With
        // a keyword at index 10 of length 4, end is 14. A null keyword gives 0, so no word is
        // coloured.
        int end = keyword == null ? 0 : text.indexOf(keyword) + keyword.length();
        for (String word : Arrays.asList(word1, word2)) {
            // Steps forward one character at a time, so overlapping occurrences of a word are all
            // found.
            for (int i = word == null || word.isEmpty() ? -1 : text.indexOf(word); i >= 0 && i < end; i = text.indexOf(word, i + 1)) {
                span.setSpan(new ForegroundColorSpan(color2), i, i + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    private static void mark(SpannableString span, String text, String keyword, int color, int size, int style) {
        if (keyword == null || keyword.isEmpty()) {
            return;
        }
        // Jumps past each match, so matches never overlap: "aa" in "aaa" marks only the first two
        // characters.
        for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
            int end = i + keyword.length();
            span.setSpan(new ForegroundColorSpan(color), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A size of 0 or less keeps the text's own size, and Typeface.NORMAL adds no style
            // span.
            if (size > 0) {
                span.setSpan(new AbsoluteSizeSpan(size), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (style != Typeface.NORMAL) {
                span.setSpan(new StyleSpan(style), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** Shows the user's and everyone's record on a question. */
    public static void setUserExercise(int myDo, int myRight, String myRate, int allDo, int allRight, String allRate, TextView textView) {
        // Counts are printed as given; an empty rate shows as "0%".
        textView.setText("本题你共作答" + myDo + "次，答对" + myRight + "次，正确率" + (isEmpty(myRate) ? "0%" : myRate)
                + "；全站共作答" + allDo + "次，答对" + allRight + "次，正确率" + (isEmpty(allRate) ? "0%" : allRate));
    }

    /**
     * Fills a LinearLayout with one full-width image per address (a List, or a String of
     * comma-separated addresses); the layout is hidden when there is none.
     */
    public static void setLinearLayoutImage(Activity activity, View view, Object images) {
        // The view must be a LinearLayout. Its old children are removed first, so calling again
        // replaces the images.
        LinearLayout layout = (LinearLayout) view;
        layout.removeAllViews();
        List<String> urls = new ArrayList<>();
        if (images instanceof List) {
            for (Object o : (List<?>) images) {
                // String.valueOf turns a null item into "null", which isEmpty then skips.
                urls.add(String.valueOf(o));
            }
        } else if (images != null) {
            // "a,,b" splits into three parts; the empty part is skipped below, leaving two images.
            urls.addAll(Arrays.asList(images.toString().split(",")));
        }
        for (String url : urls) {
            if (isEmpty(url)) {
                continue;
            }
            ImageView imageView = new ImageView(activity);
            imageView.setAdjustViewBounds(true);
            // Full width with adjustViewBounds, so each image keeps its aspect ratio and sets its
            // own height.
            layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            GlideUtils.loadImg(activity, url.trim(), imageView);
        }
        layout.setVisibility(layout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /** Copies text to the clipboard. */
    public static void onCopy(Activity activity, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is only a description; the copied content is the text.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        T.showShort(activity, "复制成功");
    }

    /**
     * Starts a pulse-and-shake of the view: scale between small and large with a rotation of
     * shakeDegrees, lasting duration ms, repeated forever when repeat is set.
     */
    public static ObjectAnimator startShakeByPropertyAnim(View view, float scaleSmall, float scaleLarge, float shakeDegrees, long duration, boolean repeat) {
        // Keyframes sit at quarters of the duration. Scale goes 1, small, large, large, 1 and
        // rotation goes 0, −d, +d, −d, 0, so each cycle ends at rest. With 1000 ms, the smallest
        // point comes at 250 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, scaleSmall), Keyframe.ofFloat(0.5f, scaleLarge), Keyframe.ofFloat(0.75f, scaleLarge), Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, scaleSmall), Keyframe.ofFloat(0.5f, scaleLarge), Keyframe.ofFloat(0.75f, scaleLarge), Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.25f, -shakeDegrees), Keyframe.ofFloat(0.5f, shakeDegrees), Keyframe.ofFloat(0.75f, -shakeDegrees), Keyframe.ofFloat(1f, 0f));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotate);
        animator.setDuration(duration);
        if (repeat) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        animator.start();
        // Returned so the caller can cancel it; with repeat set, it runs until it is cancelled.
        return animator;
    }
}
