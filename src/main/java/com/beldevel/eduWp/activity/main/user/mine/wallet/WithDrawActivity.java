/*
 * Withdrawal screen: it loads the withdrawable balance, then checks an amount typed in yuan
 * against it and posts that amount as whole cents. setData stores the balance in canWithdraw, and
 * submit compares against it. If the balance request fails or has not returned yet, canWithdraw
 * stays 0 and every positive amount is refused. After a successful post the screen opens the
 * withdrawal records and closes itself.
 */
package com.beldevel.eduWp.activity.main.user.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseMoreBean;
import com.beldevel.eduWp.bean.WalletBean;
import com.beldevel.eduWp.common.util.Constant;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

/**
 * 提现：显示可提现金额（分），输入金额（元）提交。
 */
public class WithDrawActivity extends BaseActivity {

    private TextView txt_can_withdraw;
    private EditText edit_money;
    /**
     * Withdrawable balance in cents; only the wallet response writes it.
     */
    private long canWithdraw;

    public static void activityTo(Activity activity) {
        activity.startActivity(new Intent(activity, WithDrawActivity.class));
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_withdraw;
    }

    @Override
    protected String setTitle() {
        return "提现";
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {
        txt_can_withdraw = findViewById(R.id.txt_can_withdraw);
        edit_money = findViewById(R.id.edit_money);
        edit_money.setHint("请输入提现金额");
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void setData() {
        okHttpHelper.requestGet(Constant.APP_API + "wallet", new HashMap<>(), new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void error() {
            }

            @Override
            public void response(String json) {
                WalletBean bean = MGson.newGson().fromJson(json, WalletBean.class);
                if (bean.getCode() == 0 && bean.getData() != null) {
                    // The amount is parsed through its string form and then cast, so any fraction
                    // of a cent is dropped: 12345.9 becomes 12345, shown as 123.45.
                    canWithdraw = (long) Double.parseDouble(bean.getData().getWithdrawal_amount() + "");
                    txt_can_withdraw.setText("可提现金额：" + StringUtils.getTwoDouble(String.valueOf(canWithdraw / 100.0)));
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    void submit() {
        long money;
        try {
            // Converts yuan to cents with rounding, so "12.5" becomes 1250. Non-numeric text lands
            // on 0 in the catch. "NaN" also rounds to 0, and very large input saturates at
            // Long.MAX_VALUE, which then fails the balance check.
            money = Math.round(Double.parseDouble(edit_money.getText().toString().trim()) * 100);
        } catch (NumberFormatException e) {
            money = 0;
        }
        // Empty text, non-numbers, zero, negative amounts and amounts under half a cent (0.004
        // rounds to 0) all get the same prompt.
        if (TextUtils.isEmpty(edit_money.getText()) || money <= 0) {
            T.showShort(activity, "请输入提现金额");
            return;
        }
        if (money > canWithdraw) {
            T.showShort(activity, "超出可提现金额");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The server receives cents as an integer string, for example "1250".
        map.put("money", String.valueOf(money));
        okHttpHelper.requestPost(Constant.APP_API + "wallet/withdraw", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("提交中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String json) {
                hideLoadingNoDelay();
                BaseMoreBean bean = MGson.newGson().fromJson(json, BaseMoreBean.class);
                if (bean.getCode() == 0) {
                    T.showShort(activity, "提现申请已提交");
                    // The records screen is started before this one closes, so the user lands on
                    // the list.
                    WithDrawDetailActivity.activityTo(activity);
                    close();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }
}
