/*
 * Shows frozen-fund wallet bills as a list of months that expand in place. setData builds the
 * outer adapter and then requests the month list. Its response fills the adapter with month
 * strings and resets showList and childList to one collapsed, empty entry per month, so the three
 * stay aligned by position. Tapping a month collapses it locally if it is open. Otherwise it
 * fetches that month's bills, stores them at the same position, marks the month open and rebinds.
 * Each open row builds a nested list of bills, and tapping a bill opens its detail screen by
 * serial number.
 */
package com.beldevel.eduWp.activity.main.user.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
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
 *    desc   : 冻结金
 *
 */
public class FreezeActivity extends BaseActivity {

    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Static launcher that starts this screen with a zoom enter/exit animation.
     */
    public static void activityTo(Activity activity) {
        activity.startActivity(new Intent(activity, FreezeActivity.class));
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_wallet_list;
    }

    @Override
    protected void setData() {
        // The adapter has to exist before the month response arrives, because that callback writes
        // into it.
        setRecyclerView();
        getMonth();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "冻结明细";
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);

        adapter = new CanRVAdapter<String>(mRecyclerView, R.layout.item_with_draw) {
            @Override
            protected void setView(CanHolderHelper holderHelper, int position, String item) {
                // Expects the month string to hold at least four characters. The first four become
                // the year before 年, and the rest become the month before 月, so a six-character
                // value gives four digits, 年, two digits, 月.
                holderHelper.setText(R.id.txt_month, item.substring(0, 4) + "年" + item.substring(4, item.length()) + "月");

                // Indexes showList by adapter position, which holds only because getMonth sized
                // showList to the adapter's item count.
                if (showList.get(position)) {
                    // An open month with a null or empty bill list shows the row's no-data text
                    // instead of the nested list.
                    if (childList.get(position) != null && childList.get(position).size() > 0) {
                        holderHelper.setVisibility(R.id.txt_no_data, View.GONE);
                        holderHelper.setVisibility(R.id.mRecyclerView, View.VISIBLE);

                        // Builds a new nested adapter each time this row is bound.
                        setRecyclerView((RecyclerView) holderHelper.getView(R.id.mRecyclerView), childList.get(position));
                    } else {
                        holderHelper.setVisibility(R.id.txt_no_data, View.VISIBLE);
                        holderHelper.setVisibility(R.id.mRecyclerView, View.GONE);
                    }
                    // An up arrow marks an open month, and the else branch sets a down arrow for a
                    // closed one.
                    StringUtils.setTextViewDraw(activity, holderHelper.getTextView(R.id.txt_month), R.mipmap.ic_arrow_up, 4);
                } else {
                    holderHelper.setVisibility(R.id.mRecyclerView, View.GONE);
                    holderHelper.setVisibility(R.id.txt_no_data, View.GONE);

                    StringUtils.setTextViewDraw(activity, holderHelper.getTextView(R.id.txt_month), R.mipmap.ic_arrow_down, 4);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper holderHelper) {
                // Only the month text reports clicks, so the nested bill list under it handles its
                // own taps.
                holderHelper.setItemChildClickListener(R.id.txt_month);
            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);

                String item = adapter.getItem(position).toString();
                // Collapsing needs no request. Every expand fetches that month again from the
                // server.
                if (showList.get(position)) {
                    showList.set(position, false);
                    adapter.notifyDataSetChanged();
                } else {
                    getList(item, position);
                }
            }
        });
    }

    public void setRecyclerView(RecyclerView recyclerView, List<WalletBillBean.DataBean.ListBean> list) {
        RecyclerViewHelp.setVertical(activity, recyclerView);
        CanRVAdapter adapter = new CanRVAdapter<WalletBillBean.DataBean.ListBean>(recyclerView, R.layout.item_with_draw_month) {
            @Override
            protected void setView(CanHolderHelper holderHelper, int position, WalletBillBean.DataBean.ListBean item) {
                holderHelper.setText(R.id.item_name, item.getTitle());
                holderHelper.setText(R.id.item_type, item.getKind_name());
                // addtime is treated as seconds. Multiplying by the long 1000L gives milliseconds
                // in long arithmetic for Date, so it cannot overflow int.
                holderHelper.setText(R.id.item_time, StringUtils.ConverToString_(new Date(item.getAddtime() * 1000L)));

                TextView item_money = holderHelper.getTextView(R.id.item_money);
                // A flag of 1 shows the amount with + in red. Any other flag shows it with - in
                // the main_333 colour.
                if (item.getFlag() == 1) {
                    item_money.setText("+" + item.getMoney());
                    item_money.setTextColor(getTxtColor(R.color.main_red));
                } else {
                    item_money.setText("-" + item.getMoney());
                    item_money.setTextColor(getTxtColor(R.color.main_333));
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper holderHelper) {
                holderHelper.setItemChildClickListener(R.id.item);
            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // The cast is needed because the adapter is a raw type.
                WalletBillBean.DataBean.ListBean item = (WalletBillBean.DataBean.ListBean) adapter.getItem(position);
                WalletDetailActivity.activityTo(activity, item.getSn());
            }
        });

        // The bills are set after the listener is attached, and they fill the nested list.
        adapter.setList(list);
    }

    public void getMonth() {
        String url = "https://api.example/v1/wallet/billsmonths";
        // The month request sends no parameters.
        HashMap<String, String> map = new HashMap<>();
        okHttpHelper.requestGet(url, map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String response) {
                WalletBillListMonthBean bean = MGson.newGson().fromJson(response, WalletBillListMonthBean.class);
                // A code of 0 is success. Any other code shows a toast with the message CodeUtil
                // maps from the code and server message.
                if (bean.getCode() == 0) {
                    // Null data leaves the current months and expand state unchanged.
                    if (bean.getData() != null) {
                        adapter.setList(bean.getData());
                        showList.clear();
                        childList.clear();
                        // Rebuilds one collapsed flag and one empty bill list per month, keeping
                        // the parallel lists the same length as the adapter.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            showList.add(false);
                            List<WalletBillBean.DataBean.ListBean> list = new ArrayList<>();
                            childList.add(list);
                        }
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }

                // Runs on success and on error codes alike, so the empty placeholder follows
                // whatever count the adapter now holds.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_freeze), R.mipmap.ic_no_data_6,
                        adapter.getItemCount());
            }

            // A failed month request changes nothing on screen.
            @Override
            public void error() {

            }
        });
    }

    CanRVAdapter adapter;
    /**
     * Open/closed flag for each month, by adapter position.
     */
    private List<Boolean> showList = new ArrayList<>();
    /**
     * Bills last fetched for each month, by the same position.
     */
    private List<List<WalletBillBean.DataBean.ListBean>> childList = new ArrayList<>();

    /**
     * Loads one month's frozen-type bills (kind_type 1). position is captured so the result is
     * written back to that month's slot.
     */
    public void getList(String month, int position) {
        String url = "https://api.example/v1/wallet/bills";
        HashMap<String, String> map = new HashMap<>();
        map.put("kind_type", "1");
        map.put("month", month);
        okHttpHelper.requestGet(url, map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                // Shows a loading indicator while the request runs. Both response and error hide
                // it.
                showLoading("加载中", false);
            }

            @Override
            public void response(String response) {
                hideLoading();
                WalletBillBean bean = MGson.newGson().fromJson(response, WalletBillBean.class);
                if (bean.getCode() == 0) {
                    // If data or its list is missing, the month stays closed and nothing is
                    // refreshed.
                    if (bean.getData() != null && bean.getData().getLists() != null) {
                        childList.set(position, bean.getData().getLists());
                        showList.set(position, true);
                        // Rebinds every row, which makes this month draw its nested list and up
                        // arrow.
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }
}
