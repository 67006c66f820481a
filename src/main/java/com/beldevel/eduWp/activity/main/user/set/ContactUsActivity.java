/*
 * Contact screen: shows the exam province or city and asks the user to contact the teacher for
 * that region. The launcher's text is used when it is not empty; otherwise the exam city from the
 * logged-in user's info is shown.
 */
package com.beldevel.eduWp.activity.main.user.set;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.common.util.StringUtils;

/**
 * 联系我们：显示报考省市，请用户联系负责该地区的老师。
 */
public class ContactUsActivity extends BaseActivity {

    /**
     * @param provinceCity "省/市" 或报考省市文字
     */
    public static void activityTo(Activity activity, String provinceCity) {
        Intent intent = new Intent(activity, ContactUsActivity.class);
        intent.putExtra("province_city", provinceCity);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_contact_us;
    }

    @Override
    protected String setTitle() {
        return "联系我们";
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {
        // An empty or missing extra falls back to mUserInfo.getExamCity(), so that user info must
        // be loaded by this point.
        String city = getIntent().getStringExtra("province_city");
        ((TextView) findViewById(R.id.txt_city)).setText("报考省市：" + (StringUtils.isEmpty(city) ? mUserInfo.getExamCity() : city));
        ((TextView) findViewById(R.id.txt_contact)).setText("请联系负责您报考地区的老师");
    }

    @Override
    protected void setData() {
    }
}
