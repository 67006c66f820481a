/*
 * Lists withdrawal records taken from the wallet bills endpoint. initData builds the RecyclerView
 * and its adapter first, because setData's response writes into that adapter. Each row shows the
 * title, the kind name, the formatted time and the amount with a minus sign. After every response
 * the empty-state text is set from the adapter's item count.
 */
package com.beldevel.eduWp.activity.main.user.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.WalletBillBean;
import com.beldevel.eduWp.common.util.Constant;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;

import java.util.Date;
import java.util.HashMap;

/**
 * 提现明细：钱包流水中的提现记录（kind_type=2）。
 */
public class WithDrawDetailActivity extends BaseActivity {

    /**
     * Created in initData and filled in setData's callback, so initData must run first.
     */
    private CanRVAdapter<WalletBillBean.DataBean.ListBean> adapter;

    public static void activityTo(Activity activity) {
        activity.startActivity(new Intent(activity, WithDrawDetailActivity.class));
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_withdraw_detail;
    }

    @Override
    protected String setTitle() {
        return "提现明细";
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CanRVAdapter<WalletBillBean.DataBean.ListBean>(recyclerView, R.layout.item_with_draw_month) {
            @Override
            protected void setView(CanHolderHelper helper, int position, WalletBillBean.DataBean.ListBean s) {
                helper.setText(R.id.item_name, s.getTitle());
                helper.setText(R.id.item_type, s.getKind_name());
                // addtime is in seconds and Date expects milliseconds. Multiplying by 1000L does
                // the math in long, so large values cannot overflow int.
                helper.setText(R.id.item_time, StringUtils.ConverToString_(new Date(s.getAddtime() * 1000L)));
                // The amount is shown exactly as the server sends it, prefixed with "-" to mark
                // money leaving the wallet.
                helper.setText(R.id.item_money, "-" + s.getMoney());
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setData() {
        HashMap<String, String> map = new HashMap<>();
        // kind_type "2" asks for withdrawal entries, and month is sent as an empty string.
        map.put("kind_type", "2");
        map.put("month", "");
        okHttpHelper.requestGet(Constant.APP_API + "wallet/bills", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void error() {
            }

            @Override
            public void response(String json) {
                WalletBillBean bean = MGson.newGson().fromJson(json, WalletBillBean.class);
                // A successful reply without a list leaves the adapter unchanged and shows no
                // toast; only a non-zero code produces a message.
                if (bean.getCode() == 0 && bean.getData() != null && bean.getData().getLists() != null) {
                    adapter.setList(bean.getData().getLists());
                } else if (bean.getCode() != 0) {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
                ((TextView) findViewById(R.id.txt_no_data)).setText(adapter.getItemCount() == 0 ? "暂无提现记录" : "");
            }
        });
    }
}
