/*
 * Shows the user's wallet summary and a month-by-month bill list whose rows expand into their own
 * bill lists. setData builds the outer month adapter and then requests the month list. That
 * response rebuilds the parallel showList and childList, so each month row has an expanded flag
 * and a bill list at the same index. Tapping a month header either collapses the row locally or
 * calls getList, which fetches that month's bills and expands the row on success. The summary
 * figures are requested in onResume, so they reload whenever the screen comes back to the
 * foreground, such as after the withdraw or freeze screens that the buttons open.
 */
package com.beldevel.eduWp.activity.main.user.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.WalletBean;
import com.beldevel.eduWp.bean.WalletBillBean;
import com.beldevel.eduWp.bean.WalletBillListMonthBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.txt_balance)
    TextView txt_balance;
    @BindView(R.id.txt_total_revenue)
    TextView txt_total_revenue;
    @BindView(R.id.txt_today_revenue)
    TextView txt_today_revenue;
    @BindView(R.id.txt_month_revenue)
    TextView txt_month_revenue;
    @BindView(R.id.txt_can_withdraw)
    TextView txt_can_withdraw;//可提现
    @BindView(R.id.txt_freeze)
    TextView txt_freeze;//冻结金额
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;

    /**
     * Expanded flag for each month row, indexed like the outer adapter's items; setView reads it
     * by position, so it must have at least as many entries as the adapter, which getMonth ensures
     * by refilling it right after each setList.
     */
    private List<Boolean> showList = new ArrayList<>();
    /**
     * Bill list for each month row, at the same index as showList; getMonth seeds every entry with
     * an empty list, and a successful getList response replaces the entry for the tapped row.
     */
    private List<List<WalletBillBean.DataBean.ListBean>> childList = new ArrayList<>();

    /**
     * Outer adapter of month strings; the responses of getMonth and getList both use it, so
     * setRecyclerView must run before either request can return.
     */
    private CanRVAdapter adapter;

    /**
     * Opens the wallet screen from the given activity with the zoom enter and exit animations.
     */
    public static void activityTo(Activity activity) {
        Intent intent = new Intent(activity, MyWalletActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_wallet;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "我的钱包";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {
        // The adapter has to exist before getMonth's response calls adapter.setList, which is why
        // the list is set up first.
        setRecyclerView();
        getMonth();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume rather than once in setData, so the figures reflect changes
        // made in the screens opened from here.
        getWallet();
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<String>(mRecyclerView, R.layout.item_with_draw) {
            @Override
            protected void setView(CanHolderHelper helper, final int position, final String s) {
                // Splits the month key after its first four characters, so "202403" is shown as
                // "2024年03月"; a key shorter than four characters would throw here.
                helper.setText(R.id.txt_month, s.substring(0, 4) + "年" + s.substring(4, s.length()) + "月");

                // An expanded row shows its bills in the nested list, or the no-data text when the
                // fetched list is empty; a collapsed row hides both and turns the arrow icon down.
                if (showList.get(position)) {//展开
                    if (childList.get(position) != null && childList.get(position).size() > 0) {
                        helper.setVisibility(R.id.txt_no_data, View.GONE);
                        helper.setVisibility(R.id.mRecyclerView, View.VISIBLE);
                        // A new inner adapter is built on every bind, because notifyDataSetChanged
                        // rebinds every row.
                        setRecyclerView(helper.getView(R.id.mRecyclerView), childList.get(position));
                    } else {
                        helper.setVisibility(R.id.txt_no_data, View.VISIBLE);
                        helper.setVisibility(R.id.mRecyclerView, View.GONE);
                    }

                    StringUtils.setTextViewDraw(activity, helper.getTextView(R.id.txt_month), R.mipmap.ic_arrow_up, 4);
                } else {
                    helper.setVisibility(R.id.mRecyclerView, View.GONE);
                    helper.setVisibility(R.id.txt_no_data, View.GONE);
                    StringUtils.setTextViewDraw(activity, helper.getTextView(R.id.txt_month), R.mipmap.ic_arrow_down, 4);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only taps on the month header are routed to onItemChildClick below.
                helper.setItemChildClickListener(R.id.txt_month);
            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                // The item's string form is the month key sent with the bills request.
                String s = adapter.getItem(position).toString();
                // Collapsing needs no request and keeps the cached bills, while expanding always
                // fetches again; the row opens only after getList's response succeeds.
                if (showList.get(position)) {
                    showList.set(position, false);
                    adapter.notifyDataSetChanged();
                } else {
                    getList(s, position);
                }
            }
        });
    }

    /**
     * Binds one month's bills into the nested RecyclerView of an expanded month row.
     */
    public void setRecyclerView(RecyclerView recyclerView, List<WalletBillBean.DataBean.ListBean> s) {
        RecyclerViewHelp.setVertical(activity, recyclerView);
        // This local adapter shadows the activity's field, so the click listener below looks items
        // up among this month's bills, not in the month list.
        final CanRVAdapter adapter = new CanRVAdapter<WalletBillBean.DataBean.ListBean>(recyclerView, R.layout.item_with_draw_month) {
            @Override
            protected void setView(CanHolderHelper helper, int position, WalletBillBean.DataBean.ListBean s) {
                helper.setText(R.id.item_name, s.getTitle());
                helper.setText(R.id.item_type, s.getKind_name());
                // addtime is in seconds; multiplying by 1000L keeps the product a long, because a
                // value such as 1,700,000,000 × 1000 would overflow an int before it reaches Date.
                helper.setText(R.id.item_time, StringUtils.ConverToString_(new Date(s.getAddtime() * 1000L)));

                TextView textView = helper.getTextView(R.id.item_money);

                // Flag 1 marks an incoming amount, shown with a plus sign in main_red; any other
                // flag is shown with a minus sign in main_333.
                if (s.getFlag() == 1) {
                    textView.setText("+" + s.getMoney());
                    textView.setTextColor(getTxtColor(R.color.main_red));
                } else {
                    textView.setText("-" + s.getMoney());
                    textView.setTextColor(getTxtColor(R.color.main_333));
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                WalletBillBean.DataBean.ListBean item = (WalletBillBean.DataBean.ListBean) adapter.getItem(position);
                // Opens the detail screen for this bill, passing the bill's sn, which
                // WalletDetailActivity sends with its request.
                WalletDetailActivity.activityTo(activity, item.getSn());
            }
        });
        // The list is set last, once the adapter and its listener are in place.
        adapter.setList(s);
    }

    @OnClick(R.id.btn_withdraw)
    void withDraw() {
        WithDrawActivity.activityTo(activity);
    }

    @OnClick(R.id.btn_freeze)
    void freeze() {
        FreezeActivity.activityTo(activity);
    }

    @OnClick(R.id.btn_withdraw_detail)
    void withDrawDetail() {
        WithDrawDetailActivity.activityTo(activity);
    }

    //我的钱包
    public void getWallet() {
        HashMap<String, String> params = new HashMap<>();

        // The start and error callbacks are empty, so a failed request leaves the previous figures
        // on screen.
        okHttpHelper.requestGet("https://api.edu-app.example/v1/wallet", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
            }

            @Override
            public void response(String json) {
                WalletBean bean = MGson.newGson().fromJson(json, WalletBean.class);
                if (bean.getCode() == 0) {
                    // Each amount is turned into a string, parsed and divided by 100 before
                    // StringUtils.getTwoDouble formats it, so a server value of 12345 becomes
                    // 123.45.
                    double balance = Double.parseDouble(bean.getData().getBalance() + "") / 100;
                    txt_balance.setText(StringUtils.getTwoDouble(String.valueOf(balance)));

                    double profit = Double.parseDouble(bean.getData().getTotal().getProfit() + "") / 100;
                    txt_total_revenue.setText(StringUtils.getTwoDouble(String.valueOf(profit)));

                    double todayProfit = Double.parseDouble(bean.getData().getToday().getProfit() + "") / 100;
                    txt_today_revenue.setText(StringUtils.getTwoDouble(String.valueOf(todayProfit)));

                    double monthProfit = Double.parseDouble(bean.getData().getMonth().getProfit() + "") / 100;
                    txt_month_revenue.setText(StringUtils.getTwoDouble(String.valueOf(monthProfit)));

                    double canWithdraw = Double.parseDouble(bean.getData().getWithdrawal_amount() + "") / 100;
                    txt_can_withdraw.setText(StringUtils.getTwoDouble(String.valueOf(canWithdraw)));

                    double frozen = Double.parseDouble(bean.getData().getFrozen() + "") / 100;
                    txt_freeze.setText(StringUtils.getTwoDouble(String.valueOf(frozen)));
                } else {
                    // A nonzero code shows the message from CodeUtil.getErrorMsg and leaves every
                    // figure unchanged.
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    //月份
    public void getMonth() {
        HashMap<String, String> params = new HashMap<>();

        okHttpHelper.requestGet("https://api.edu-app.example/v1/wallet/billsmonths", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
            }

            @Override
            public void response(String json) {
                WalletBillListMonthBean bean = MGson.newGson().fromJson(json, WalletBillListMonthBean.class);
                if (bean.getCode() == 0) {
                    // When data is null, the old rows, flags and bill lists all stay as they were.
                    if (bean.getData() != null) {
                        adapter.setList(bean.getData());

                        showList.clear();
                        childList.clear();
                        // Rebuilds both parallel lists with one entry per month, each collapsed
                        // and empty; three months, for example, give three false flags and three
                        // empty lists.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            showList.add(false);

                            List<WalletBillBean.DataBean.ListBean> s = new ArrayList<>();
                            childList.add(s);
                        }
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }

                // Runs on every response, including ones with error codes, so the empty-state view
                // follows whatever the adapter currently holds.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_data), R.mipmap.ic_no_data_1, adapter.getItemCount());
            }
        });
    }

    //月账单列表
    public void getList(String s, final int position) {
        // Requests one month's bills with kind_type "0" and the month key; position is captured so
        // the response updates the row that was tapped.
        HashMap<String, String> params = new HashMap<>();
        params.put("kind_type", "0");
        params.put("month", s);

        okHttpHelper.requestGet("https://api.edu-app.example/v1/wallet/bills", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                // The loading indicator is hidden in both error and response, so neither path
                // leaves it showing.
                showLoading("加载中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String json) {
                hideLoading();
                WalletBillBean bean = MGson.newGson().fromJson(json, WalletBillBean.class);
                if (bean.getCode() == 0) {
                    // The row expands only when the response carries a non-null list; otherwise it
                    // stays collapsed and no message is shown.
                    if (bean.getData() != null && bean.getData().getLists() != null) {
                        childList.set(position, bean.getData().getLists());
                        showList.set(position, true);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }
}
