/*
 * Builds and fills the pages of an MZBanner share carousel from one learning-statistics record.
 * createView inflates layout_share and stores its child views in fields, so it must run before
 * onBind, which writes into those stored views. The page position picks what is shown. Page 0
 * shows today's totals with the current date, page 1 this week's totals, page 2 a curve bitmap in
 * place of the figures, and page 3 the overall totals.
 */
package com.beldevel.eduWp.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.bean.LearnDataBean;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.Date;

public class ShareViewHolder implements MZViewHolder<LearnDataBean.DataBean> {
    CircleImageView avatar;
    TextView tv_name;
    TextView tv_reg_days;
    ImageView iv_curve;
    TextView tv_day;
    LinearLayout li_date;
    TextView tv_week;
    TextView tv_date;
    TextView tv_title;
    TextView tv_watch;
    TextView tv_eva;
    TextView tv_rate;
    View view_learn_data;

    @Override
    public View createView(Context context) {
        // 返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_share, null);
        avatar = view.findViewById(R.id.avatar);
        tv_name = view.findViewById(R.id.tv_name);
        tv_reg_days = view.findViewById(R.id.tv_reg_days);
        view_learn_data = view.findViewById(R.id.view_learn_data);
        tv_day = view.findViewById(R.id.tv_day);
        li_date = view.findViewById(R.id.li_date);
        tv_week = view.findViewById(R.id.tv_week);
        tv_date = view.findViewById(R.id.tv_date);
        tv_title = view.findViewById(R.id.tv_title);
        tv_watch = view.findViewById(R.id.tv_watch);
        tv_eva = view.findViewById(R.id.tv_eva);
        tv_rate = view.findViewById(R.id.tv_rate);
        iv_curve = view.findViewById(R.id.iv_curve);
        return view;
    }

    @Override
    public void onBind(Context context, int position, LearnDataBean.DataBean data) {
        // 数据绑定
        if (!StringUtils.isEmpty(data.getAvatar())) {
            GlideUtils.loadAvatar(context, data.getAvatar(), avatar);
        } else {
            avatar.setImageResource(data.getRid());
        }
        tv_name.setText(data.getName());
        tv_reg_days.setText("已在示例学堂学习" + data.getReg_days() + "天");

        // Positions other than 0 to 3 keep only the avatar, name and registration-days text set
        // above.
        switch (position) {
            case 0:
                tv_title.setText("今日累计学习");
                // Today's page shows the day of the month at 30sp; the weekly and total pages
                // shrink tv_day to 17 and put a label there instead.
                tv_day.setTextSize(30);
                tv_day.setText(StringUtils.ConverToStringDay(new Date()));
                tv_week.setText(StringUtils.getWeekOfDate(new Date()));
                tv_date.setText(StringUtils.ConverToStringNoDay(new Date()));
                tv_watch.setText(String.valueOf(data.getToday_watch() / 60));
                tv_eva.setText(data.getToday_eva());
                // Rounds to two decimals: 0.8567 becomes 85.67, rounds to 86, and divides back to
                // 0.86.
                tv_rate.setText(String.valueOf(Math.round(data.getToday_rate() * 100) / 100.0f));
                break;
            case 1:
                tv_day.setText("本周学习");
                tv_day.setTextSize(17);
                // The weekly page hides the date block because its period is given in the title
                // instead.
                li_date.setVisibility(View.GONE);
                tv_title.setText("本周" + StringUtils.weekStart() + "-" +
                        StringUtils.weekEnd() + "日累计学习");
                tv_watch.setText(data.getWeek_watch());
                tv_eva.setText(data.getWeek_eva());
                tv_rate.setText(data.getWeek_rate());
                break;
            case 2:
                // The curve page replaces the figures panel with the bitmap image.
                iv_curve.setVisibility(View.VISIBLE);
                view_learn_data.setVisibility(View.GONE);
                iv_curve.setImageBitmap(data.getBitmap());
                break;
            case 3:
                tv_day.setText("总共学习");
                tv_day.setTextSize(17);
                li_date.setVisibility(View.GONE);
                tv_title.setText("总共累计学习");
                // Both panel visibilities are set explicitly here so the figures show and the
                // curve image stays hidden.
                iv_curve.setVisibility(View.GONE);
                view_learn_data.setVisibility(View.VISIBLE);
                // Total watch time is divided by 3600 while today's is divided by 60, so the two
                // pages show it in different units.
                tv_watch.setText(String.valueOf(data.getAll_watch() / 3600));
                tv_eva.setText(data.getAll_eva());
                tv_rate.setText(String.valueOf(Math.round(data.getAll_rate() * 100) / 100.0f));
                break;
        }
    }
}
