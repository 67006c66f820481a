/*
 * Shows the user's "open" courses as a grid, loaded page by page from a server, either as
 * favourites or as owned courses depending on the type argument. setData sets up the refresh
 * layout and the adapter, then fetches page 1. A pull-to-refresh resets page to 1 and a load-more
 * increments it, both before calling getList. getList's callback replaces the list on page 1,
 * appends on later pages, and steps page back on error. The shared page and type fields pick the
 * endpoint and the list operation, and decide whether the go-select button and long-press cancel
 * apply. guide7 overlays a step-by-step guide on the first grid cell.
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

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.detail.CourseOpenActivity;
import com.beldevel.eduWp.activity.main.home.free.FreeMostOnlineActivity;
import com.beldevel.eduWp.activity.main.user.mine.MyCourseActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.CourseCollectBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class OpenCourseFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.tv_go)
    TextView tv_go;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    CanRVAdapter adapter;

    private int page = 1;

    // "collect" lists favourites; any other value lists the user's courses
    private String type;

    /**
     * Puts type into the arguments Bundle, which the fragment keeps across re-creation; onCreate
     * reads it back from there.
     */
    public static OpenCourseFragment getInstance(String type) {
        OpenCourseFragment fragment = new OpenCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // A missing Bundle or key gives an empty string, which every check treats like any other
        // non-"collect" value, so the fragment falls into the owned-courses mode.
        type = bundle != null ? bundle.getString("type", "") : "";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_course;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setData() {
        tv_go.setText(getTxtString(R.string.go_course_select));

        // The refresh layout and adapter must exist before getList runs, because its callbacks
        // write into both.
        initRefreshLayout();
        setRefreshLayout();

        setRecyclerView();
        getList();
    }

    @Override
    protected void lazyLoad() {

    }

    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);
        // With auto load-more on, reaching the bottom of the list triggers onLoadMore without a
        // pull gesture.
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
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Going back to page 1 makes the response replace the list instead of appending to
                // it.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before the request. error() moves it back, so if page 2
                // fails the counter returns to 1 and the next load-more asks for 2 again.
                page++;
                getList();
                refreshLayout.finishLoadmore();

            }
        });
    }

    public void setRecyclerView() {
        // Lays the items out as a two-column grid through the shared helper.
        RecyclerViewHelp.setGrid(activity, mRecyclerView, 2, 15, 15);

        adapter = new CanRVAdapter<CourseCollectBean.GoodsBean>(mRecyclerView, R.layout.item_mine_course_open) {
            @Override
            protected void setView(CanHolderHelper helper, int position, CourseCollectBean.GoodsBean bean) {
                GlideUtils.loadImg(activity, bean.getCover(), R.mipmap.ic_default_1, R.mipmap.ic_default_1,
                        (ImageView) helper.getView(R.id.item_img));
                helper.setText(R.id.item_title, bean.getName());
                // Builds the lesson-count label from the item's lesson number.
                helper.setText(R.id.item_course_class_hour, "课时：" + "共" + bean.getLesson_num() + "节");

                // The trial badge shows only in owned-courses mode, and only for items whose
                // source_kind is "share_audition". Each branch sets the visibility explicitly
                // because holders are recycled, so a badge made visible for one item would
                // otherwise linger on a later one.
                if ("collect".equals(type)) {
                    helper.setVisibility(R.id.txt_free_try, View.GONE);
                } else {
                    if ("share_audition".equals(bean.getSource_kind())) {
                        helper.setVisibility(R.id.txt_free_try, View.VISIBLE);
                    } else {
                        helper.setVisibility(R.id.txt_free_try, View.GONE);
                    }
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Registers both tap and long-press on the item root; the listener set below
                // receives them.
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildLongClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);

                // A tap opens the course detail for that item, passing 0 and false. guide7 opens
                // the same screen with 1 and true instead.
                CourseCollectBean.GoodsBean bean = (CourseCollectBean.GoodsBean) adapter.getItem(position);

                CourseOpenActivity.activityTo(activity, bean.getGoods_id(), bean.getSku_id(), bean.getCourse_id(), 0, false);
            }

            @Override
            public boolean onItemChildLongClick(View view, final int position) {
                // Long-press acts only in favourites mode. The item and its position are captured
                // when pressed, so the confirm callback removes that same row.
                if ("collect".equals(type)) {
                    final CourseCollectBean.GoodsBean bean = (CourseCollectBean.GoodsBean) adapter.getItem(position);
                    DialogHelper.defaultDialog(activity, "是否取消收藏", new DialogHelper.OnClick() {
                        @Override
                        public void onClickLeft(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickRight(Dialog dialog) {
                            dialog.dismiss();
                            doCancel(bean.getGoods_id(), position);
                        }
                    });
                }
                // Returns the superclass result in both modes.
                return super.onItemChildLongClick(view, position);
            }
        });
    }

    @OnClick(R.id.tv_go)
    void btn_course_sel() {
        // The empty-state button opens the course selection screen.
        FreeMostOnlineActivity.activityTo(activity);
    }

    public void getList() {
        // The type field chooses the endpoint. Every request asks for type "open" and the current
        // page.
        String url = "";
        if ("collect".equals(type)) {
            url = "https://api.edu-app.example/v1/mine/fav/lists";
        } else {
            url = "https://api.edu-app.example/v1/mine/courses";
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("type", "open");

        okHttpHelper.requestPost(url, map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // On failure the indicator that matches the page is stopped. Only load-more rolls
                // page back, since page 1 has nothing below it.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    page--;
                }
                // Shows the no-network state. In favourites mode the go button is shown only while
                // the grid is empty.
                setNoNet(layout_no_data, txt_no_data);

                if ("collect".equals(type)) {
                    tv_go.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void response(String json) {
                // A code of 0 marks success. Any other code shows an error toast and leaves the
                // list unchanged.
                CourseCollectBean bean = MGson.newGson().fromJson(json, CourseCollectBean.class);
                if (bean.getCode() == 0) {
                    if (page == 1) {
                        // Clearing before setList means a refresh that returns nothing empties the
                        // grid instead of keeping stale items.
                        if (bean.getData() == null || bean.getData().size() == 0) {
                            adapter.clear();
                        }
                        adapter.setList(bean.getData());
                    } else {
                        // An empty later page leaves the existing items in place and only shows a
                        // toast. page is not rolled back here, so the next load-more asks for the
                        // page after it.
                        if (bean.getData() == null || bean.getData().size() == 0) {
                            T.showShort(activity, "暂无更多数据");
                        } else {
                            adapter.addMoreList(bean.getData());
                        }
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
                // The empty state is recomputed from the adapter's item count in both the success
                // and the error-code cases.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_collect), R.mipmap.ic_no_data_7, adapter.getItemCount());

                if ("collect".equals(type)) {
                    tv_go.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                }

                // Stops whichever indicator this request started, judged by the page it was made
                // for.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * Sends a cancel action with the goods id. Calls made outside favourites mode send nothing.
     */
    public void doCancel(int goodsId, final int position) {
        if ("collect".equals(type)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "cancel");
            map.put("goods_id", String.valueOf(goodsId));

            okHttpHelper.requestPost("https://api.edu-app.example/v1/mine/fav", map, new OkHttpHelper.OnOkHttpCallBack() {
                @Override
                public void start() {
                    // A loading overlay covers the request; both error and response hide it.
                    showLoading("处理中", false);
                }

                @Override
                public void error() {
                    hideLoading();
                }

                @Override
                public void response(String json) {
                    hideLoading();
                    BaseBean bean = MGson.newGson().fromJson(json, BaseBean.class);
                    if (bean.getCode() == 0) {
                        // On success the row at the captured position is removed. The empty state
                        // and the go button are then recomputed from the new count.
                        adapter.removeItem(position);
                        adapter.notifyDataSetChanged();

                        setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_collect), R.mipmap.ic_no_data_7, adapter.getItemCount());

                        if ("collect".equals(type)) {
                            tv_go.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);

                            T.showShort(activity, "取消成功");
                        } else {
                            T.showShort(activity, "删除成功");
                        }
                        // Posts an event on the default bus so subscribers elsewhere learn that a
                        // favourite changed.
                        EventBus.getDefault().post(new EventBusBean(50));

                    } else {
                        // CodeUtil turns the server code and message into the text shown.
                        T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                    }
                }
            });
        }
    }

    @Override
    protected String setTitle() {
        // Returns null, so the fragment supplies no title.
        return null;
    }

    /**
     * Does nothing until the adapter exists, holds at least one item, and has a first child laid
     * out. alwaysShow(true) shows the guide on every call that passes these checks.
     */
    public void guide7() {
        if (adapter == null) return;
        if (adapter.getItemCount() == 0) return;
        View view = mRecyclerView.getChildAt(0);
        if (view != null) {
            NewbieGuide.with(activity).setLabel("guide7").alwaysShow(true)
                    .addGuidePage(GuidePage.newInstance()
                            .setLayoutRes(R.layout.dialog_guide_7, R.id.tv_guide_7)
                            .addHighLight(view, HighLight.Shape.ROUND_RECTANGLE, 10, 0, null)
                            .setEverywhereCancelable(false)
                            .setOnLayoutInflatedListener((view1, controller) -> {
                                TextView tv_skip = view1.findViewById(R.id.tv_skip);
                                TextView tv_guide = view1.findViewById(R.id.tv_guide_7);
                                // Skipping removes the overlay and hands control back to the host.
                                // The cast requires the host activity to be a MyCourseActivity.
                                tv_skip.setOnClickListener(v -> {
                                    controller.remove();
                                    ((MyCourseActivity) activity).setGuide();
                                });
                                tv_guide.setOnClickListener(v -> {
                                    // Tapping the guide text opens the first item's course detail
                                    // in its guided mode.
                                    controller.remove();
                                    CourseCollectBean.GoodsBean bean = (CourseCollectBean.GoodsBean) adapter.getItem(0);
                                    CourseOpenActivity.activityTo(activity, bean.getGoods_id(), bean.getSku_id(), bean.getCourse_id(), 1, true);
                                });
                            })
                    ).show();
        }
    }
}
