/*
 * About screen: shows the app version and a link row that opens the given URL in WebActivity. Both
 * the bar title and the link text come from the same "title" extra.
 */
package com.beldevel.eduWp.activity.main.user.set;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.web.WebActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.common.util.VersionUtil;

/**
 * 关于我们：当前版本，点击介绍打开网页。
 */
public class AboutActivity extends BaseActivity {

    public static void activityTo(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, AboutActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_about;
    }

    @Override
    protected String setTitle() {
        // Read from the extra, so it is null if the launcher left the title out.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.txt_version)).setText("当前版本：V" + VersionUtil.getVerName(activity));
        TextView txt_about = findViewById(R.id.txt_about);
        txt_about.setText(getIntent().getStringExtra("title"));
        // The extras are read when the row is clicked and passed on unchanged.
        txt_about.setOnClickListener(v -> WebActivity.activityTo(activity, getIntent().getStringExtra("url"), getIntent().getStringExtra("title")));
    }

    @Override
    protected void setData() {
    }
}
