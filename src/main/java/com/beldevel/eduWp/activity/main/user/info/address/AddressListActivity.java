/*
 * Lists saved addresses in a pull-to-refresh RecyclerView, fetched by POST with a page number.
 * Each row can be edited, or, when the screen was opened with type 1, picked and sent back over
 * EventBus. setData wires the refresh header, the listener and the adapter, then starts a refresh
 * whose onRefresh resets page to 1 and calls getList. getList parses the reply, fills or extends
 * the adapter, toggles the empty view and ends the matching refresh state. An EventBus event
 * tagged 3 reloads the list; registration in initData is undone in onDestroy.
 */
package com.beldevel.eduWp.activity.main.user.info.address;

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
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.AddressListBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressListActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Sent as the "page" parameter. At 1 the result replaces the list, and any larger value
     * appends to it. The callbacks in getList read it again to pick which refresh animation to
     * finish.
     */
    private int page = 1;
    CanRVAdapter adapter;

    /**
     * Passes type as an extra. Type 1 makes tapping a row return that address; any other value
     * leaves row taps inert, and only the edit button reacts.
     */
    public static void activityTo(Activity activity, int type) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {
        // Lets onMessageEvent receive posts. It is paired with unregister in onDestroy, without
        // which the bus would keep delivering to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean messageEvent) {
        // Reloads with whatever page currently holds, not a reset to 1, so the result replaces the
        // list only while page is 1.
        if (messageEvent.getTag() == 3) {
            getList();
        }
    }

    @Override
    protected String setTitle() {
        return "邮寄地址";
    }

    @Override
    protected void setData() {
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
        // Starts the header refresh in code, so the first load runs through onRefresh and gets the
        // same page reset as a manual pull.
        refreshLayout.startRefresh();
    }

    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        // Only the pull-down header is enabled here; load more is switched off.
        refreshLayout.setEnableLoadmore(false);
    }

    public void setRefreshLayout() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullDownReleasing(refreshLayout, fraction);
            }
            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingDown(refreshLayout, fraction);
            }
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Advances page before fetching, so getList requests the next page and appends it.
                page++;
                getList();
            }

        });
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<AddressListBean.DataBean>(mRecyclerView, R.layout.item_address) {
            @Override
            protected void setView(CanHolderHelper helper, int i, AddressListBean.DataBean t) {
                helper.setText(R.id.item_name, t.getName());
                helper.setText(R.id.item_phone, t.getPhone());
                // Joins province, city, town and street with single spaces, for example "A B C 12
                // Road".
                helper.setText(R.id.item_address, t.getProvince_name() + " " + t.getCity_name() + " " + t.getTown_name() + " " + t.getAddr());
                // An is_default value of 1 shows the badge and any other value hides it. Setting
                // both branches stops a recycled row from keeping a stale badge.
                if (t.getIs_default() == 1) {
                    helper.setVisibility(R.id.item_default, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.item_default, View.GONE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Both of these child clicks arrive at onItemChildClick below, where they are told
                // apart by view id.
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.btn_edit);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                AddressListBean.DataBean bean = (AddressListBean.DataBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item:
                        // In selection mode, hand the chosen address back and close
                        if (getIntent().getIntExtra("type", 0) == 1) {
                            // Posts tag 32 with the chosen address id for a waiting screen, then
                            // closes this one.
                            EventBus.getDefault().post(new EventBusBean(32, bean.getId()));
                            close();
                        }
                        break;
                    case R.id.btn_edit:
                        // Opens the editor with this address's id; addAddress passes 0L instead.
                        EditAddressActivity.activityTo(activity, bean.getId());
                        break;
                }
            }
        });
    }

    @OnClick(R.id.btn_add)
    void addAddress() {
        EditAddressActivity.activityTo(activity, 0L);
    }

    public void getList() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", String.valueOf(page));

        okHttpHelper.requestPost("https://api-app.edu.example/v1/mine/address/list", hashMap, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // Shows the no-network state. It still finishes the refresh or load-more animation
                // so the layout does not keep spinning.
                setNoNet(layout_no_data, txt_no_data);
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void response(String data) {
                AddressListBean bean = MGson.newGson().fromJson(data, AddressListBean.class);
                // Code 0 means success. Any other code shows a message that CodeUtil builds from
                // the code and the server's msg.
                if (bean.getCode() == 0) {
                    if (page == 1) {
                        // On the first page a null or empty result clears the old rows before
                        // setList, so deleted addresses disappear.
                        if (bean.getData() == null || bean.getData().size() == 0) {
                            adapter.clear();
                        }
                        adapter.setList(bean.getData());
                    } else {
                        // On later pages an empty result keeps the current rows and only shows a
                        // toast.
                        if (bean.getData() == null || bean.getData().size() == 0) {
                            T.showShort(activity, "暂无更多数据");
                        } else {
                            adapter.addMoreList(bean.getData());
                        }
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
                // Runs after both success and error codes. It bases the empty view on the
                // adapter's count, so 0 rows shows the no-address text and image.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_address), R.mipmap.ic_no_data_2, adapter.getItemCount());
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_address_list;
    }

}
