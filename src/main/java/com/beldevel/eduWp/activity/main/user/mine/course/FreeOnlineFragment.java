/*
 * Shows a paged two-column grid of free live courses, either the user's favourites or their
 * enrolled courses, chosen by the "type" argument given to getInstance. setData sets up the
 * refresh layout and adapter, then calls getList for page 1. Pull-down resets page to 1 and
 * load-more increments it before calling getList again. The shared page field decides in the
 * callbacks whether the adapter is replaced or appended to, and which refresh indicator is closed.
 * In favourites mode a long press offers to cancel the favourite through doCancel, which removes
 * the row locally and posts an event on success.
 */
package com.beldevel.eduWp.activity.main.user.mine.course;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.detail.CourseLiveActivity;
import com.beldevel.eduWp.activity.main.home.free.FreeOnlineActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.CourseCollectBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class FreeOnlineFragment extends BaseFragment {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * One-based page number sent with each list request; getList's callbacks read it to decide
     * between replacing and appending, so it must match the request in flight.
     */
    private int page = 1;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.tv_go)
    TextView tv_go;

    CanRVAdapter adapter;
    /**
     * Either "collect" for favourites or anything else (empty when no argument was given) for
     * enrolled courses; every check uses "collect".equals(type), so a null value never throws.
     */
    private String type;

    /**
     * Stores type in the arguments bundle so it survives re-creation of the fragment; onCreate
     * reads it back.
     */
    public static FreeOnlineFragment getInstance(String type) {
        FreeOnlineFragment club = new FreeOnlineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        club.setArguments(bundle);
        return club;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_course;
    }


    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Missing arguments or a missing key fall back to "", which every type check treats as
        // enrolled-course mode.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            type = arguments.getString("type", "");
        } else {
            type = "";
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void setData() {
        // Listeners and adapter must exist before getList, because its response callback writes
        // into adapter and finishes refreshLayout.
        tv_go.setText(getTxtString(R.string.go_course_select));
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
        getList();
    }


    public void initRefreshLayout() {

        WpRefreshView headView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headView);
        LoadingView progressLayout = new LoadingView(activity);
        refreshLayout.setBottomView(progressLayout);

        // Auto load-more lets onLoadMore fire on its own when the list reaches its end, without a
        // pull-up gesture.
        refreshLayout.setOverScrollRefreshShow(false);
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
            public void onRefresh(final TwinklingRefreshLayout tkrefreshLayout) {
                // Restarting at page 1 makes the response replace the adapter contents instead of
                // appending.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout tkrefreshLayout) {
                super.onLoadMore(tkrefreshLayout);
                // Advances page before requesting, e.g. from 2 to 3; if the request fails, error()
                // steps it back so the next attempt asks for 3 again.
                page++;
                getList();
                // Closes the footer right away, before the asynchronous response arrives; the
                // response and error callbacks call finishLoadmore again for pages above 1.
                tkrefreshLayout.finishLoadmore();
            }


        });
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setGrid(activity, mRecyclerView, 2, 15, 15);
        adapter = new CanRVAdapter<CourseCollectBean.GoodsBean>(mRecyclerView, R.layout.item_free_online_) {
            @Override
            protected void setView(CanHolderHelper holderHelper, int position, CourseCollectBean.GoodsBean item) {
                GlideUtils.loadImg(activity,
                        item.getCover(), R.mipmap.ic_default_1,
                        R.mipmap.ic_default_1, (ImageView) holderHelper.getView(R.id.item_img));

                holderHelper.setText(R.id.item_title, item.getName());
                holderHelper.setText(R.id.item_teacher, "讲师：" + item.getTeacher_name());

                // Status picks the badge text and the time line: statuses 0 and 1 show the start
                // time, with getBeg_time treated as seconds and multiplied by 1000L into
                // milliseconds (60 becomes 60000, in long arithmetic so it cannot overflow int);
                // status 2 shows the recorded duration; any other value hides the time view.
                int status = item.getStatus();
                if (status == 1) {//直播中
                    holderHelper.setText(R.id.btn_free_online, "直播中");
                    holderHelper.setText(R.id.item_time, StringUtils.formatDate(item.getBeg_time() * 1000L));
                } else if (status == 2) {//已结束
                    holderHelper.setText(R.id.item_time, StringUtils.gennerTimeMinuteNew(item.getVod_duration()));
                    holderHelper.setText(R.id.btn_free_online, "已结束");
                } else if (status == 0) {//未开始
                    holderHelper.setText(R.id.btn_free_online, "未开始");
                    holderHelper.setText(R.id.item_time, StringUtils.formatDate(item.getBeg_time() * 1000L));
                } else {//暂无课程
                    holderHelper.setText(R.id.btn_free_online, "暂无课程");
                    holderHelper.setVisibility(R.id.item_time, View.GONE);
                }
            }

            @Override
            protected void setItemListener(final CanHolderHelper holderHelper) {
                // Registers the whole item view for both click and long-click, so the adapter
                // routes them to the listener set below.
                holderHelper.setItemChildClickListener(R.id.item);
                holderHelper.setItemChildLongClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                CourseCollectBean.GoodsBean item = (CourseCollectBean.GoodsBean) adapter.getItem(position);
                // Opens the live course screen with the item's lesson, goods, channel and video
                // ids plus its status; the third argument is passed as an empty string.
                CourseLiveActivity.activityTo(activity, item.getLesson_id(), item.getGoods_id(),"", item.getStatus(), item.getChannel_id(), item.getVid());

            }

            @Override
            public boolean onItemChildLongClick(View view, int position) {
                final CourseCollectBean.GoodsBean item = (CourseCollectBean.GoodsBean) adapter.getItem(position);
                // Only favourites mode offers cancelling; in enrolled mode a long press does
                // nothing beyond the default return value.
                if ("collect".equals(type)) {
                    DialogHelper.defaultDialog(activity, "是否取消收藏", new DialogHelper.OnClick() {
                        @Override
                        public void onClickLeft(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickRight(Dialog dialog) {
                            dialog.dismiss();
                            // position was captured when the dialog opened, and doCancel uses it
                            // to remove that row after the server confirms.
                            doCancel(item.getGoods_id(), position);
                        }
                    });
                }

                return super.onItemChildLongClick(view, position);

            }


        });
    }

    /**
     * Bound to tv_go, which the list callbacks make visible only in favourites mode while the list
     * is empty; opens FreeOnlineActivity.
     */
    @OnClick(R.id.tv_go)
    void btn_course_sel() {
        FreeOnlineActivity.activityTo(activity);
    }

    @Override
    protected void lazyLoad() {
    }

    public void getList() {
        String url;
        // Both modes post the same page number and the fixed "free_live" type filter; only the
        // endpoint differs.
        if ("collect".equals(type)) { //收藏
            url = "https://api.example/v1/mine/fav/lists";
        } else { //已报名课程
            url = "https://api.example/v1/mine/courses";
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("type", "free_live");

        okHttpHelper.requestPost(url, params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void response(String result) {
                // The whole body is parsed into CourseCollectBean; code 0 means success, and any
                // other code is turned into a toast through CodeUtil.getErrorMsg.
                CourseCollectBean beans = MGson.newGson().fromJson(result, CourseCollectBean.class);
                if (beans.getCode() == 0) {

                    // Page 1 replaces the list: null or empty data first clears the adapter, then
                    // setList is still called with that data. Later pages append, and an empty
                    // later page only shows a toast, leaving page at its advanced value.
                    if (page == 1) {
                        if (beans.getData() == null || beans.getData().size() == 0) {
                            adapter.clear();
                        }
                        adapter.setList(beans.getData());
                    } else {
                        if (beans.getData() == null || beans.getData().size() == 0) {
                            T.showShort(activity, "暂无更多数据");
                        } else {
                            adapter.addMoreList(beans.getData());
                        }
                    }

                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(beans.getCode(), beans.getMsg()));
                }
                // Runs for both success and error codes, so the empty-state view follows the
                // adapter's current item count.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_collect), R.mipmap.ic_no_data_7, adapter.getItemCount());
                if ("collect".equals(type)) { //收藏
                    // The course-select button shows only while the favourites list is empty.
                    tv_go.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                }
                // Which indicator to close is judged from page: 1 means a pull-down refresh,
                // anything higher a load-more.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void error() {
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    // Rolls back the load-more increment so a retry requests the same page; page 1
                    // is never decremented, so page stays at least 1.
                    page--;
                }
                setNoNet(layout_no_data, txt_no_data);

                if ("collect".equals(type)) { //收藏
                    tv_go.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * Cancels a favourite on the server and, on success, removes row pos locally; the method sends
     * nothing unless type is "collect".
     */
    public void doCancel(int goods_id, final int pos) {
        String url;
        if ("collect".equals(type)) { //收藏
            url = "https://api.example/v1/mine/fav";
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "cancel");
            params.put("goods_id", String.valueOf(goods_id));

            okHttpHelper.requestPost(url, params, new OkHttpHelper.OnOkHttpCallBack() {
                @Override
                public void start() {
                    showLoading("处理中", false);
                }

                @Override
                public void response(String result) {
                    hideLoading();

                    BaseBean bean2 = MGson.newGson().fromJson(result, BaseBean.class);
                    if (bean2.getCode() == 0) {
                        // Removing the item and then calling notifyDataSetChanged redraws the grid
                        // with later rows shifted up; setNoData and tv_go then switch to the empty
                        // state if this was the last favourite.
                        adapter.removeItem(pos);
                        adapter.notifyDataSetChanged();
                        setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_collect), R.mipmap.ic_no_data_7, adapter.getItemCount());
                        if ("collect".equals(type)) { //收藏
                            tv_go.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);

                            T.showShort(activity, "取消成功");
                        } else {
                            T.showShort(activity, "删除成功");
                        }
                        // Posts EventBusBean with code 50 on the default bus so subscribers
                        // elsewhere can react to the cancellation.
                        EventBus.getDefault().post(new EventBusBean(50));

                    } else {
                        T.showShort(activity, CodeUtil.getErrorMsg(bean2.getCode(), bean2.getMsg()));
                    }
                }

                @Override
                public void error() {
                    // Only the loader is hidden; the list stays unchanged and no message is shown.
                    hideLoading();
                }
            });
        }
    }


}
