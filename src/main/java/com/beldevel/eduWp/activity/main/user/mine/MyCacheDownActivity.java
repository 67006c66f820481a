/*
 * Lists the unfinished video downloads held in the local download database and lets the user pause
 * or start them all, or select some and cancel them. Setup runs in two stages: initData subscribes
 * to the event bus, and setData sets up the top-right edit toggle and builds the list.
 * initRecyclerView rebuilds both the list and its adapter, so it runs on first display and again
 * on each event with tag 22. The shared flag AppContext.isDowning decides the pause/start label;
 * the pause handler, the start paths and the adapter's success listener all write it.
 */
package com.beldevel.eduWp.activity.main.user.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.hpplay.common.utils.NetworkUtil;
import com.beldevel.eduWp.AppContext;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.common.adapter.PolyvDownloadListViewAdapter;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.polyv.PolyvNetworkUtils;
import com.beldevel.eduWp.common.util.polyv.bean.PolyvDownloadInfo;
import com.beldevel.eduWp.common.util.polyv.database.PolyvDownloadSQLiteHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCacheDownActivity extends BaseActivity {

    @BindView(R.id.lv_download)
    ListView lv_download;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.btn_pause)
    TextView btn_pause;

    /**
     * Recreated on every initRecyclerView call; the click handlers use whichever adapter was built
     * last, so they depend on setData having run.
     */
    private PolyvDownloadListViewAdapter downloadAdapter;
    /**
     * Backing list handed to the adapter; addTask appends to it directly, so it must be the same
     * instance the current adapter holds.
     */
    private List<PolyvDownloadInfo> downloadInfos;

    /**
     * The transition override comes after startActivity so that it applies to the activity just
     * launched.
     */
    public static void activityTo(Activity mActivity) {
        Intent intent = new Intent(mActivity, MyCacheDownActivity.class);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.mine_cache);
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy; without that pairing the bus would keep a
        // reference to a destroyed activity and call into its views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        int tag = eventBusBean.getTag();
        // Only tag 22 reloads the list; other tags reaching this subscriber are ignored.
        if (tag == 22) {
            initRecyclerView();
        }
    }

    @Override
    protected void setData() {
        setRightTop();
        initRecyclerView();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_mine_cache_down;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    public void setRightTop() {
        tv_right.setText(getTxtString(R.string.edit));
        tv_right.setTextColor(getTxtColor(R.color.main_666));
        tv_right.setTextSize(15f);
        tv_right.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.tv_right)
    void tv_right() {
        String txt1 = tv_right.getText().toString();
        String txt2 = getTxtString(R.string.edit);
        String txt3 = getTxtString(R.string.cancel);

        if (txt1.equals(txt2)) {
            downloadAdapter.setShowSel(true);
            layout_bottom.setVisibility(View.VISIBLE);
            tv_right.setText(txt3);
        } else if (txt1.equals(txt3)) {
            downloadAdapter.setShowSel(false);
            downloadAdapter.setAllCancel();
            layout_bottom.setVisibility(View.GONE);
            tv_right.setText(txt2);
        }
    }

    @OnClick(R.id.btn_del)
    void btn_del() {
        // With nothing selected the user gets a short toast and no dialog opens; selected tasks
        // are deleted only after the right-hand dialog button is pressed.
        if (!downloadAdapter.isHaveSel()) {
            T.showShort(activity, "请勾选需要取消的下载");
            return;
        }
        DialogHelper.defaultDialog(activity, "是否取消下载", new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                dialog.dismiss();
                downloadAdapter.deleteSelTask();
            }
        });
    }

    @OnClick(R.id.btn_pause)
    void btn_pause() {
        // Every task is marked selected before either branch runs, whatever the button currently
        // says.
        downloadAdapter.setAllSel();
        // The current label decides the action: the pause label stops everything and flips to the
        // start label, and any other text is treated as a start request.
        if (btn_pause.getText().toString().equals("全部暂停")) {
            AppContext.isDowning = false;
            btn_pause.setText("全部开始");
            downloadAdapter.pauseAll();
        } else {
            String netWorkName = NetworkUtil.getNetWorkName(this.getApplicationContext());
            int type = PolyvNetworkUtils.getNetWorkType(this.getApplicationContext());
            // When the network type is 1 the name is replaced by the Wi-Fi SSID, which then falls
            // through to the final start branch unless it happens to equal one of the two compared
            // labels.
            if (1 == type) {
                netWorkName = PolyvNetworkUtils.getWIFISSID(getApplicationContext());
            }
            if ("网络错误".equals(netWorkName)) {
                T.showShort(activity, "网络错误");
            } else if ("移动网络".equals(netWorkName)) {
                //移动网络，添加开关
                if (mUserInfo.getWifiDown() == 1) {//允许移动网络下载，可直接下载
                    AppContext.isDowning = true;
                    btn_pause.setText("全部暂停");
                    downloadAdapter.downloadAll();
                } else {
                    // On mobile data without the user's permission setting, downloads start only
                    // after the user confirms; dismissing leaves the flag and label unchanged.
                    DialogHelper.defaultDialog(activity, "非wifi网络，是否下载？", "取消下载", "确定", new DialogHelper.OnClick() {
                        @Override
                        public void onClickLeft(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickRight(Dialog dialog) {
                            dialog.dismiss();
                            AppContext.isDowning = true;
                            btn_pause.setText("全部暂停");
                            downloadAdapter.downloadAll();
                        }
                    });
                }
            } else {
                AppContext.isDowning = true;
                btn_pause.setText("全部暂停");
                downloadAdapter.downloadAll();
            }
        }
    }

    /**
     * 添加新任务
     *
     * @param downloadInfo 新任务的任务信息
     */
    public void addTask(PolyvDownloadInfo downloadInfo) {
        // Requires initRecyclerView to have run, since the list and adapter are created there; the
        // adapter is notified so the new row appears at once.
        downloadInfos.add(downloadInfo);
        downloadAdapter.notifyDataSetChanged();
    }

    /**
     * Splits tasks by whole-number progress, percent * 100 / total: with isComplete false it keeps
     * those under 100, with true only those at 100. Example: percent 199 of total 200 gives 99, so
     * that task counts as unfinished. A total of 0 counts as progress 0, and a null input list
     * yields null rather than an empty list.
     */
    private List<PolyvDownloadInfo> getTask(List<PolyvDownloadInfo> downloadInfoList, boolean isComplete) {
        if (downloadInfoList == null) {
            return null;
        }
        List<PolyvDownloadInfo> needDownloadInfos;
        needDownloadInfos = new ArrayList<>();

        for (PolyvDownloadInfo info : downloadInfoList) {
            long dpGress = info.getPercent();
            long total = info.getTotal();
            int progress = 0;
            if (total != 0) {
                progress = (int) ((dpGress * 100) / total);
            }
            if (progress == 100) {
                if (isComplete) {
                    needDownloadInfos.add(info);
                }
            } else {
                if (!isComplete) {
                    needDownloadInfos.add(info);
                }
            }
        }
        return needDownloadInfos;
    }

    public void initRecyclerView() {
        downloadInfos = new ArrayList<>();
        // Only unfinished tasks are shown; completed ones in the database are filtered out.
        downloadInfos.addAll(getTask(PolyvDownloadSQLiteHelper.getInstance(activity).getAll(), false));
        downloadAdapter = new PolyvDownloadListViewAdapter(downloadInfos, activity, lv_download);
        lv_download.setAdapter(downloadAdapter);


        // When a download finishes and the adapter has no rows left, the global flag is cleared,
        // so the next rebuild shows the start label.
        downloadAdapter.setDownloadSuccessListener(downloadInfo -> {
            if (downloadAdapter.getCount() == 0) {
                AppContext.isDowning = false;
            }
        });


        lv_download.setEmptyView(layout_no_data);

        // The label follows the shared flag, so reopening the screen keeps the state chosen
        // earlier.
        if (AppContext.isDowning) {
            btn_pause.setText("全部暂停");
        } else {
            btn_pause.setText("全部开始");
        }

    }

}
