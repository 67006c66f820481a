/*
 * Shows a paged list of evaluations for the user's current exam subject and lets the user book,
 * cancel or enter one, depending on server time. setData sets up a pull-to-refresh layout and a
 * RecyclerView adapter, then starts a refresh that calls getList. The refresh listener, the list
 * response and the row renderer share page, total and server_time. Tapping an upcoming item stores
 * its index in current_position and asks for calendar permission. Once permission is granted,
 * doThing runs subscribe, which posts the booking toggle and adds or removes a matching calendar
 * event. An item whose time window is open goes straight to TestInfoActivity.
 */
package com.beldevel.eduWp.activity.main.exam.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.ExamBean;
import com.beldevel.eduWp.bean.ExamEvaluationBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.CalendarReminderUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.permission.CalendarPermission;
import com.beldevel.eduWp.common.util.polyv.PolyvIdUtil;

import java.util.HashMap;

/**
 * 测评列表
 */

public class EvaluationActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;

    /**
     * Created in setPolyvPermission; both permission callbacks dereference it, so setData must run
     * before any permission result arrives.
     */
    private CalendarPermission calendarPermission;

    /**
     * Opens this screen from another activity with a zoom transition instead of the default
     * animation.
     */
    public static void activityTo(Activity activity) {
        Intent intent = new Intent(activity, EvaluationActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_default;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.exam_test);
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    /**
     * total is the count from the last successful list response; onLoadMore compares it with page,
     * so it acts as the last page number. page is the 1-based page last requested: 1 marks a
     * refresh, and anything higher marks a load-more.
     */
    private int total;
    private int page = 1;

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {
        // Order matters: the permission helper must exist before items can be tapped. The refresh
        // listener and adapter must also be set before startRefresh, because startRefresh fires
        // onRefresh, which calls getList, whose response writes into adapter.
        setPolyvPermission();
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
        refreshLayout.startRefresh();
    }

    public void setPolyvPermission() {
        // 设置权限回调
        calendarPermission = new CalendarPermission();
        // Fires when calendar permission is granted through the helper, continuing the booking
        // that the tap started.
        calendarPermission.setResponseCallback(type -> {
            doThing();
        });
    }

    /**
     * Proceeds only when a tapped item is pending; current_position is -1 when nothing was tapped
     * or after subscribe has handled a response.
     */
    public void doThing() {
        if (current_position == -1) {
            return;
        }
        subscribe();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 在Activity或Fragment回调onRequestPermissionsResult
        if (calendarPermission.operationHasPermission(requestCode)) {
            doThing();
        } else {
            PolyvSDKClient.getInstance().setImei(PolyvIdUtil.getAndroidId(activity));
            // Stops at the first denied permission that the system will no longer prompt for, and
            // offers to open the app's settings page. Denied permissions that can still be
            // prompted produce no dialog.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("提示");
                        builder.setMessage("需要权限被拒绝，是否跳转到权限设置？");
                        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(activity, "点击权限，并打开全部权限", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                intent.setData(uri);
                                // The same requestCode is reused so that onActivityResult can ask
                                // the helper again once the user returns from settings.
                                startActivityForResult(intent, requestCode);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.setCancelable(true);
                        builder.show();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 在Activity或Fragment回调onActivityResult中
        if (calendarPermission.operationHasPermission(requestCode)) {
            doThing();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("请开启功能需要的权限，再使用该功能。");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(true);
            builder.show();
        }
    }

    CanRVAdapter<ExamEvaluationBean.DataBean.ListBean> adapter;

    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(activity);
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setOverScrollRefreshShow(false);
        // Auto load-more fires onLoadMore when the list is scrolled to its end, without a pull
        // gesture.
        refreshLayout.setAutoLoadMore(true);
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
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always restarts from the first page; getList replaces the adapter's
                // list when page is 1.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: with total 3, pages 1 and 2 advance to the next page. At page 3 the
                // footer is closed and a no-more toast is shown without a request.
                if (page < total) {
                    page++;
                    getList();
                } else {
                    refreshLayout.finishLoadmore();
                    T.showShort(activity, "暂无更多");
                }
            }
        });
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<ExamEvaluationBean.DataBean.ListBean>(mRecyclerView, R.layout.item_exam_test) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ExamEvaluationBean.DataBean.ListBean item) {
                helper.setText(R.id.txt_title, item.getName());
                // beg_time is in seconds, so it is scaled to milliseconds for formatting;
                // server_time comes from the same response and is compared in seconds.
                helper.setText(R.id.txt_detail, StringUtils.formatDateTime(item.getBeg_time() * 1000L));
                long begTime = item.getBeg_time();
                long endTime = item.getEnd_time();
                // The button reflects the item's window against server time, not device time.
                // Example with beg 1200 and end 1800: server_time 1000 shows the booking label (or
                // booked if is_appointment is 1), 1500 shows in progress, and 1800 or later shows
                // ended, because end is exclusive.
                if (server_time < begTime) {
                    if (item.getIs_appointment() == 1) {
                        helper.setText(R.id.btn_do, "已预约");
                    } else {
                        helper.setText(R.id.btn_do, "预约做题");
                    }
                    helper.setTextColorRes(R.id.btn_do, R.color.main_green);
                    helper.setBackgroundRes(R.id.btn_do, R.drawable.shape_stroke_green_radius_15);
                } else if (server_time >= begTime && server_time < endTime) {
                    helper.setText(R.id.btn_do, "进行中");
                    helper.setTextColorRes(R.id.btn_do, R.color.main_yellow);
                    helper.setBackgroundRes(R.id.btn_do, R.drawable.shape_stroke_yellow_radius_15);
                } else {
                    helper.setText(R.id.btn_do, "已结束");
                    helper.setTextColorRes(R.id.btn_do, R.color.main_999);
                    helper.setBackgroundRes(R.id.btn_do, R.drawable.shape_stroke_gray_radius_15);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper holder) {
                // Clicks on the R.id.item child are delivered to onItemChildClick below.
                holder.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                ExamEvaluationBean.DataBean.ListBean bean = adapter.getItem(position);
                long begTime = bean.getBeg_time();
                long endTime = bean.getEnd_time();
                // Remembered so that doThing and subscribe, which run after the asynchronous
                // permission flow, know which item to book or cancel.
                current_position = position;
                if (server_time < begTime) {
                    // Upcoming items, booked or not, go through the calendar permission check,
                    // because booking and cancelling both touch the device calendar.
                    calendarPermission.applyPermission(activity, CalendarPermission.OperationType.calendarPer);
                } else if (server_time >= begTime && server_time < endTime) {
                    TestInfoActivity.activityTo(activity, 2, bean.getName(), bean.getId());
                } else {
                    T.showShort(activity, "已结束");
                }
            }
        });
    }

    /**
     * Server time in seconds from the latest list response. The same value is used for every row,
     * so status labels only change after a refresh or load-more.
     */
    private long server_time;

    public void getList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Lists are filtered by the user's currently selected exam subject.
        params.put("subject_id", mUserInfo.getCurrent_exam_id());
        okHttpHelper.requestGet("https://api-eva.eduapp.example/v2/evaluation/lists", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void error() {
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    // Rolls page back after a failed load-more so the next attempt requests the
                    // same page again; a failed refresh leaves page at 1.
                    page--;
                }
                setNoNet(layout_no_data, txt_no_data);
            }

            @Override
            public void response(String response) {
                final ExamEvaluationBean bean = MGson.newGson().fromJson(response, ExamEvaluationBean.class);
                if (bean.getCode() == 0) {
                    if (page == 1) {
                        // An empty first page clears rows left from an earlier refresh; otherwise
                        // setList replaces them with the new page.
                        if (bean.getData() == null || bean.getData().getLists() == null || bean.getData().getLists().size() == 0) {
                            adapter.clear();
                        }
                        if (bean.getData() != null) {
                            total = bean.getData().getCount();
                            server_time = bean.getData().getSystime();
                            adapter.setList(bean.getData().getLists());
                        }
                    } else {
                        // An empty later page keeps the existing rows and leaves total and
                        // server_time unchanged.
                        if (bean.getData() == null || bean.getData().getLists() == null || bean.getData().getLists().size() == 0) {
                            T.showShort(activity, "暂无更多");
                        } else {
                            if (bean.getData() != null) {
                                total = bean.getData().getCount();
                                server_time = bean.getData().getSystime();
                                adapter.addMoreList(bean.getData().getLists());
                            }
                        }
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
                // Runs after every parsed response, including error codes, so the empty-state view
                // is updated with the adapter's current item count.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_data), R.mipmap.ic_no_data_1, adapter.getItemCount());
                // Closes whichever indicator was opened: the header for page 1 and the footer for
                // later pages.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * Index of the tapped item awaiting a booking request, or -1 when none is pending.
     */
    private int current_position = -1;

    public void subscribe() {
        ExamEvaluationBean.DataBean.ListBean data = adapter.getItem(current_position);
        HashMap<String, String> params = new HashMap<>();
        params.put("paper_id", String.format("%s", data.getId()));
        // The same endpoint toggles the booking: a booked item sends a cancel, and any other item
        // sends a booking.
        if (data.getIs_appointment() == 1) {
            params.put("do_type", "cancel");
        } else {
            params.put("do_type", "do");
        }
        okHttpHelper.requestPost("https://api-eva.eduapp.example/v2/appointment/save", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("处理中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String response) {
                hideLoading();
                BaseBean baseBean = MGson.newGson().fromJson(response, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    // The item's local flag is flipped only after success, so the next tap sends
                    // the opposite action.
                    ExamEvaluationBean.DataBean.ListBean data = adapter.getItem(current_position);
                    if (data.getIs_appointment() == 1) {
                        // Calendar events are added and removed by the item's name, so the add and
                        // the delete must use the same name.
                        CalendarReminderUtils.deleteCalendarEvent(activity, data.getName());
                        T.showShort(activity, "取消成功");
                        data.setIs_appointment(0);
                    } else {
                        // The reminder starts at beg_time converted from seconds to milliseconds.
                        CalendarReminderUtils.addCalendarEvent(activity, data.getName(), data.getName(), data.getBeg_time() * 1000L, 1);
                        T.showShort(activity, "预约成功");
                        data.setIs_appointment(1);
                    }
                    // Redraws all rows so the button text switches between booked and not booked.
                    adapter.notifyDataSetChanged();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(baseBean.getCode(), baseBean.getMsg()));
                }
                // Cleared only after a response arrives; the error callback leaves
                // current_position as it was.
                current_position = -1;
            }
        });
    }

    /**
     * Checks a paper's exam progress before opening it. size 999 requests up to 999 entries on one
     * page, and TestInfoActivity opens only when the response has data.
     */
    public void goExam(String title, int paper_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(1));
        params.put("paper_id", String.valueOf(paper_id));
        params.put("size", "999");
        params.put("client", "android");
        okHttpHelper.requestGet("https://api-eva.eduapp.example/v2/examprogress/lists", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("数据加载中", false);
            }

            @Override
            public void error() {
                hideLoadingNoDelay();
            }

            @Override
            public void response(String response) {
                hideLoadingNoDelay();
                final ExamBean bean = MGson.newGson().fromJson(response, ExamBean.class);
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        TestInfoActivity.activityTo(activity, 2, title, paper_id);
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

}
