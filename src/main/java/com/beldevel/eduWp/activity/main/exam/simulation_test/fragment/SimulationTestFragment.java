/*
 * Shows the mock-exam home screen. It posts the current exam id to the home endpoint, keeps the
 * parsed response, and uses it to fill a bottom wheel of exam units and a list of papers. Picking
 * a unit stores its id, name and duration, which the generate button later passes to the details
 * screen; tapping an unlocked paper passes that paper's own id, name and answer time instead. The
 * home request runs from setData and again on matching EventBus events, each time rebuilding the
 * unit names and the list adapter. A tap on a locked paper starts a second request for purchasable
 * goods and shows an unlock dialog that reads that request's result.
 */
package com.beldevel.eduWp.activity.main.exam.simulation_test.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.google.gson.Gson;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.course.CourseActivity;
import com.beldevel.eduWp.activity.main.exam.simulation_test.SimulationTestDetailsActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.GoodsListBean;
import com.beldevel.eduWp.bean.simulator.SimulatorTestHomeBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.pick.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 模拟测试
 */
public class SimulationTestFragment extends BaseFragment {


    @BindView(R.id.tv_select_exam_unit)
    TextView tv_select_exam_unit;
    @BindView(R.id.tv_generating_exam)
    TextView tv_generating_exam;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * The unit wheel callback sets these three together. unit_id stays null until a unit is
     * picked, and the generate button checks for exactly that. sysJson comes from the fragment
     * arguments and is forwarded unchanged to every details screen opened here.
     */
    private int duration;
    private String unit_id, unit_name, sysJson;
    /**
     * Holds the last home response whose code was 0. The wheel callback and the paper click
     * handler index into its lists, so they rely on it being non-null whenever list or the adapter
     * exists.
     */
    private SimulatorTestHomeBean bean;
    /**
     * Goods for the most recently tapped locked paper. It is null while that paper's request is
     * pending or after a network error.
     */
    private GoodsListBean goodsListBean;
    /**
     * Unit names in the same order as bean's unit list, so one wheel index selects the matching
     * unit in both.
     */
    private ArrayList<String> list;

    /**
     * Stores the JSON under the "sysDateJson" argument key, which onCreate reads back.
     */
    public static SimulationTestFragment getInstance(String sysDateJson) {
        SimulationTestFragment sf = new SimulationTestFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sysDateJson", sysDateJson);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_simulator_test_home;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sysJson = bundle.getString("sysDateJson");
        } else {
            sysJson = "";
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // This registration is paired with the unregister in onDestroy. The handler below runs on
        // the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setData() {
        getList();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        int tag = event.getTag();
        switch (tag) {
            case 18:
            case 68:
                getList();
                break;
        }

    }

    /**
     * On code 0 it replaces bean, rebuilds list from scratch and sets up a new adapter. Any other
     * code only shows the mapped error text and keeps the previous data. The picked unit fields
     * are not reset by a reload.
     */
    private void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("subject_id", mUserInfo.getCurrent_exam_id());
        okHttpHelper.requestPost("https://api.edu-app.example/pc_mock/home", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("获取中", false);//显示progressDialog
            }

            @Override
            public void response(String response) {
                hideLoadingNoDelay();
                SimulatorTestHomeBean result = MGson.newGson().fromJson(response, SimulatorTestHomeBean.class);
                if (result.getCode() == 0) {
                    bean = result;
                    list = new ArrayList<>();
                    // For unit lists [A, B] this gives list ["A", "B"], so wheel index 1 later
                    // picks B's id, name and duration.
                    for (SimulatorTestHomeBean.DataBean.UnitList unitList : bean.getData().getUnitLists()) {
                        list.add(unitList.getName());
                    }
                    setRecyclerView();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(result.getCode(), result.getMsg()));
                }
            }

            @Override
            public void error() {
                // The error path only hides the loading dialog; bean and list keep their previous
                // values.
                hideLoadingNoDelay();
            }
        });
    }

    @OnClick(R.id.tv_select_exam_unit)
    void select_exam_unit() {
        if (list != null && list.size() > 0) {
            Util.alertBottomWheelOption(activity, R.style.Dialog_Bottom_Up, list, 0, (v, options1) -> {
                tv_select_exam_unit.setText(list.get(options1));
                unit_id = bean.getData().getUnitLists().get(options1).getId();
                unit_name = bean.getData().getUnitLists().get(options1).getName();
                duration = bean.getData().getUnitLists().get(options1).getDuration();
            });
        } else {
            T.showShort(activity, getTxtString(R.string.not_exam_unit));
        }
    }

    @OnClick(R.id.tv_generating_exam)
    void tv_generating_exam() {
        if (!TextUtils.isEmpty(unit_id)) {
            SimulationTestDetailsActivity.activityTo(activity, unit_id, unit_name, duration, 0, sysJson);
        } else {
            T.showShort(activity, getTxtString(R.string.please_select_exam_unit));
        }
    }

    private void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        CanRVAdapter<SimulatorTestHomeBean.DataBean.Papers> adapter = new CanRVAdapter<SimulatorTestHomeBean.DataBean.Papers>(mRecyclerView, R.layout.item_exclusive_practice_exam) {
            @Override
            protected void setView(CanHolderHelper helper, int position, SimulatorTestHomeBean.DataBean.Papers bean) {
                // Validity times are scaled by 1000L both here and in the click checks against
                // System.currentTimeMillis, so 1700000000 becomes 1700000000000. Status 1 gets the
                // white background and arrow icon; every other status gets the alternate
                // background and lock icon.
                String start = StringUtils.formatDateYMD(bean.getValid_start_time() * 1000L);
                String end = StringUtils.formatDateYMD(bean.getValid_end_time() * 1000L);
                helper.setText(R.id.tv_exam_name, bean.getName())
                        .setText(R.id.tv_period_validity, String.format(getTxtString(R.string.period_validity), start, end))
                        .setBackgroundRes(R.id.item, (bean.getStatus() == 1) ? R.drawable.shape_solid_white_radius_5 : R.drawable.shape_answer_analysis)
                        .setImageResource(R.id.ic_lock, (bean.getStatus() == 1) ? R.mipmap.ic_arrow_right : R.mipmap.ic_study_date_record_lock);
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only the view with id item is registered, so taps arrive through
                // onItemChildClick.
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);
        // The adapter gets the same papers list that the click handler indexes by position.
        adapter.setList(bean.getData().getPapers());
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                // Status 1 opens the paper with mode value 1 and its answer time. Status 2 reports
                // which side of the validity window the current time falls on. Status 3 starts the
                // unlock flow. Any other status shows the num_ceiling message.
                SimulatorTestHomeBean.DataBean.Papers paperBean = bean.getData().getPapers().get(position);
                //允许答题
                if (paperBean.getStatus() == 1) {
                    String id = paperBean.getId();
                    String name = paperBean.getName();
                    int answer_time = paperBean.getAnswer_time();
                    SimulationTestDetailsActivity.activityTo(activity, id, name, answer_time, 1, sysJson);
                } else {
                    long time = System.currentTimeMillis();
                    // For status 2 with the current time inside the window, neither branch matches
                    // and nothing is shown.
                    if (paperBean.getStatus() == 2) {
                        //不在有效期内，不允许答题
                        if (time > paperBean.getValid_end_time() * 1000L) {
                            T.showShort(activity, getTxtString(R.string.exam_over));
                        } else if (time < paperBean.getValid_start_time() * 1000L) {
                            T.showShort(activity, getTxtString(R.string.exam_not_start));
                        }
                    } else if (paperBean.getStatus() == 3) {
                        //获取试卷解锁所需要卖品
                        getAllowGoods(paperBean.getId());
                        //提示解锁
                        unlockDialog();
                    } else {
                        T.showShort(activity, getTxtString(R.string.num_ceiling));
                    }
                }
            }
        });
    }

    /**
     * Both buttons cancel the dialog first. The right button then opens the course screen, with
     * the goods serialized back to JSON, only when goodsListBean holds a non-empty data list. The
     * dialog opens while the goods request may still be running, so a tap before its response
     * arrives only closes the dialog.
     */
    private void unlockDialog() {
        DialogHelper.examUnlockDialog(activity, getTxtString(R.string.exclusive_tips), getTxtString(R.string.look), getTxtString(R.string.to_buy), new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.cancel();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                dialog.cancel();
                //购买卖品
                if (goodsListBean != null && goodsListBean.getData() != null && goodsListBean.getData().size() > 0) {
                    CourseActivity.activityTo(activity, getTxtString(R.string.related_recommend), 0, "", new Gson().toJson(goodsListBean));
                }
            }
        });
    }

    /**
     * Clears goodsListBean before posting, so goods from an earlier paper are never offered for
     * this one. The response is stored even when its code is non-zero, in which case the error
     * text is also shown. A network error leaves the field null.
     */
    private void getAllowGoods(String paperId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", paperId);
        goodsListBean = null;
        okHttpHelper.requestPost("https://api.edu-app.example/pc_mock/home/allow_goods", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String response) {
                goodsListBean = MGson.newGson().fromJson(response, GoodsListBean.class);
                if (goodsListBean.getCode() != 0) {
                    T.showShort(activity, CodeUtil.getErrorMsg(goodsListBean.getCode(), goodsListBean.getMsg()));
                }
            }

            @Override
            public void error() {

            }
        });
    }

}
