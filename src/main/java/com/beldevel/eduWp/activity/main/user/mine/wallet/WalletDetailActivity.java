/*
 * Shows one wallet bill, identified by the sn string that activityTo puts into the Intent. setData
 * calls getInfo, which reads that extra back, requests the bill detail and fills the six bound
 * text views from the response. The sign, colour and income or expense label follow the bill's
 * flag, in the same way as the rows in MyWalletActivity.
 */
package com.beldevel.eduWp.activity.main.user.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.WalletInfoBean;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.Date;
import java.util.HashMap;

/**
 * 账单详情
 */
public class WalletDetailActivity extends BaseActivity {

    @BindView(R.id.txt_money)
    TextView txt_money;
    @BindView(R.id.txt_type)
    TextView txt_type;
    @BindView(R.id.txt_content)
    TextView txt_content;
    @BindView(R.id.txt_time)
    TextView txt_time;

    @BindView(R.id.txt_sn)
    TextView txt_sn;
    @BindView(R.id.txt_remark)
    TextView txt_remark;

    /**
     * The extra key "sn" must match the key that getInfo reads.
     */
    public static void activityTo(Activity activity, String sn) {
        Intent intent = new Intent(activity, WalletDetailActivity.class);
        intent.putExtra("sn", sn);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_wallet_detail;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "账单明细";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {
        getInfo();
    }

    //账单详情
    public void getInfo() {
        HashMap<String, String> params = new HashMap<>();
        // getStringExtra returns null when the screen was started without this extra.
        params.put("sn", getIntent().getStringExtra("sn"));

        okHttpHelper.requestGet("https://api.edu-app.example/v1/wallet/detail", params, new OkHttpHelper.OnOkHttpCallBack() {
            // start and error do nothing, so a failed request leaves the views as the layout
            // defines them.
            @Override
            public void start() {

            }

            @Override
            public void error() {
            }

            @Override
            public void response(String json) {
                WalletInfoBean bean = MGson.newGson().fromJson(json, WalletInfoBean.class);
                if (bean.getCode() == 0) {
                    // A null data block leaves every field untouched and shows no message.
                    if (bean.getData() != null) {
                        // Flag 1 is shown as income ("收入") with a plus sign in main_red; any other
                        // flag is shown as expense ("支出") with a minus sign in main_333.
                        if (bean.getData().getFlag() == 1) {
                            txt_money.setText("+" + bean.getData().getMoney());
                            txt_money.setTextColor(getTxtColor(R.color.main_red));
                            txt_type.setText("收入");
                        } else {
                            txt_money.setText("-" + bean.getData().getMoney());
                            txt_money.setTextColor(getTxtColor(R.color.main_333));
                            txt_type.setText("支出");
                        }

                        txt_content.setText(bean.getData().getKind_name());
                        // addtime is in seconds and is multiplied by 1000L into milliseconds for
                        // Date before ConverToStringMore formats it.
                        txt_time.setText(StringUtils.ConverToStringMore(new Date(bean.getData().getAddtime() * 1000L)));

                        txt_sn.setText(bean.getData().getSn());
                        txt_remark.setText(bean.getData().getRemark());
                    }
                } else {
                    // A nonzero code shows the message from CodeUtil.getErrorMsg and leaves the
                    // views unchanged.
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }
}
