/*
 * Shows search results for the current keyword in four sections (course packages, open lessons,
 * live lessons and teachers), all filled from one search request. setData wires the refresh header
 * and creates the four adapters; after that, a pull-down or a call to refresh() runs getList.
 * getList reads the user's subject id and SearchActivity.keyword, fetches results, and replaces
 * each adapter's list. After each response, a section's title and "more" views are shown only when
 * its adapter has items, and the empty state is driven by the total count. Tapping a row opens a
 * detail screen for that item, and a "more" tap posts an event carrying the section number.
 */
package com.beldevel.eduWp.activity.main.user.search;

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
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseLiveActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseOpenActivity;
import com.beldevel.eduWp.activity.main.user.teacher.TeacherInfoActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.FreeLiveBean;
import com.beldevel.eduWp.bean.FreeVodBean;
import com.beldevel.eduWp.bean.GoodsListBean;
import com.beldevel.eduWp.bean.SearchBean;
import com.beldevel.eduWp.bean.TeacherBean;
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

public class SearchAllFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.mRecyclerView1)
    RecyclerView mRecyclerView1;
    @BindView(R.id.mRecyclerView2)
    RecyclerView mRecyclerView2;
    @BindView(R.id.mRecyclerView3)
    RecyclerView mRecyclerView3;
    @BindView(R.id.mRecyclerView4)
    RecyclerView mRecyclerView4;

    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;

    /**
     * Raw-typed adapters created in setRecyclerView1..4. getList calls setList on them, so a
     * request answered before setData has run would hit null fields.
     */
    CanRVAdapter adapter1;
    CanRVAdapter adapter2;
    CanRVAdapter adapter3;
    CanRVAdapter adapter4;

    /**
     * Takes no arguments because the search keyword is not passed in. getList reads the static
     * SearchActivity.keyword at request time instead.
     */
    public static SearchAllFragment getInstance() {
        return new SearchAllFragment();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void setData() {
        // The adapters must exist before a refresh can reach getList, which is why setup runs here
        // rather than on demand.
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView1();
        setRecyclerView2();
        setRecyclerView3();
        setRecyclerView4();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_all;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    /**
     * Left empty, so showing the fragment makes no request. Results appear only after refresh() or
     * a pull-down.
     */
    @Override
    protected void lazyLoad() {

    }

    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        // Only pull-down reloads. Each response replaces whole lists, so there are no further
        // pages to append.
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
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The refresh spinner started here is stopped in error() or at the end of
                // response().
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });
    }

    /**
     * Lets the host rerun the search for the current keyword without a pull gesture. The refresh
     * header is not shown for this path.
     */
    public void refresh() {
        getList();
    }

    public void setRecyclerView1() {
        // Two-column grid, shared by the first three sections.
        RecyclerViewHelp.setGrid(activity, mRecyclerView1, 2, 15, 15, 15);

        adapter1 = new CanRVAdapter<GoodsListBean.GoodsBean>(mRecyclerView1, R.layout.item_course_item_vertical) {

            @Override
            protected void setView(CanHolderHelper helper,
                                   final int position,
                                   final GoodsListBean.GoodsBean item) {
                // The sale count is turned into a string and put into the resource template. For
                // example, 120 becomes "120" in place of the template's placeholder.
                helper.setText(R.id.item_count, String.format(getTxtString(R.string.sign_over_person_number), String.valueOf(item.getInit_sale_num())));
                helper.setText(R.id.item_title, item.getName());
                helper.setText(R.id.item_price, item.getPrice());

                GlideUtils.loadImg(activity, item.getCover(),
                        R.mipmap.ic_default_1, R.mipmap.ic_default_1,
                        (ImageView) helper.getView(R.id.item_img));
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only the view with id item gets a click listener. The adapter then reports its
                // position to onItemChildClick.
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView1.setAdapter(adapter1);

        adapter1.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // getItem is cast because adapter1 is declared raw; the list set in getList holds
                // GoodsListBean.GoodsBean rows.
                GoodsListBean.GoodsBean bean = (GoodsListBean.GoodsBean) adapter1.getItem(position);
                // Package rows open by getId, while open-lesson rows below open by getGoods_id.
                CourseGoldActivity.activityTo(activity, bean.getId());
            }
        });
    }

    public void setRecyclerView2() {
        RecyclerViewHelp.setGrid(activity, mRecyclerView2, 2, 15, 15, 15);

        adapter2 = new CanRVAdapter<FreeVodBean.VodBean>(mRecyclerView2, R.layout.item_free_most_online_item) {

            @Override
            protected void setView(CanHolderHelper helper,
                                   final int position,
                                   FreeVodBean.VodBean item) {
                helper.setText(R.id.item_count, String.format(getTxtString(R.string.study_over_person_number), item.getInit_book_num()));

                GlideUtils.loadImg(activity, item.getCover(), R.mipmap.ic_default_1, R.mipmap.ic_default_1,
                        (ImageView) helper.getView(R.id.item_img));
                helper.setText(R.id.item_title, item.getName());
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView2.setAdapter(adapter2);

        adapter2.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                FreeVodBean.VodBean bean = (FreeVodBean.VodBean) adapter2.getItem(position);
                CourseOpenActivity.activityTo(activity, bean.getGoods_id());
            }
        });
    }

    public void setRecyclerView3() {
        RecyclerViewHelp.setGrid(activity, mRecyclerView3, 2, 15, 15, 15);

        adapter3 = new CanRVAdapter<FreeLiveBean.DataBean>(mRecyclerView3, R.layout.item_free_online_new) {

            @Override
            protected void setView(final CanHolderHelper helper, final int position, FreeLiveBean.DataBean item) {
                // Same count formatting as the other grids, using the subscribe template and
                // init_book_num.
                helper.setText(R.id.item_count, String.format(getTxtString(R.string.subscribe_over_person_number), item.getInit_book_num()));

                GlideUtils.loadImg(activity, item.getCover(), R.mipmap.ic_default_1, R.mipmap.ic_default_1,
                        (ImageView) helper.getView(R.id.item_img));
                helper.setText(R.id.item_title, item.getName());
                // A fixed prefix is joined to the teacher name by string concatenation, so a null
                // name shows as the text "null".
                helper.setText(R.id.item_teacher, "讲师：" + item.getTeacher_name());

                // Status 2 shows the recorded duration and a grey label. Every other status shows
                // the start time and the subscribe state.
                if (item.getStatus() == 2) {
                    helper.setText(R.id.item_time, StringUtils.gennerTimeMinuteNew(item.getVod_duration()));
                    helper.setText(R.id.btn_free_online, "已结束");
                    helper.setBackgroundRes(R.id.btn_free_online, R.drawable.shape_solid_gray_radius_21);
                } else {
                    // beg_time is in seconds and is turned into milliseconds; for example, 3600
                    // becomes 3,600,000. The 1000L makes the product a long, so large timestamps
                    // do not overflow int.
                    helper.setText(R.id.item_time, StringUtils.formatDate(item.getBeg_time() * 1000L));
                    // is_book 0 gives the yellow subscribe button, and any other value gives the
                    // grey subscribed label.
                    if (item.getIs_book() == 0) {
                        helper.setText(R.id.btn_free_online, getText(R.string.ready_subscribe)
                        );
                        helper.setBackgroundRes(R.id.btn_free_online, R.drawable.shape_solid_yellow_radius_21);
                    } else {
                        helper.setText(R.id.btn_free_online, getText(R.string.online_subscribe_over)
                        );
                        helper.setBackgroundRes(R.id.btn_free_online, R.drawable.shape_solid_gray_radius_21);
                    }
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView3.setAdapter(adapter3);

        adapter3.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                FreeLiveBean.DataBean bean = (FreeLiveBean.DataBean) adapter3.getItem(position);
                if (view.getId() == R.id.item) {
                    // Passes lesson id, goods id, an empty string, status, channel id and vid, so
                    // the live screen receives the same status that chose the button state above.
                    CourseLiveActivity.activityTo(activity, bean.getLesson_id(), bean.getGoods_id(),
                            "",
                            bean.getStatus(), bean.getChannel_id(), bean.getVid()
                    );
                }
            }
        });
    }

    public void setRecyclerView4() {
        // Teachers are shown as a single vertical list, not a grid.
        RecyclerViewHelp.setVertical(activity, mRecyclerView4);

        adapter4 = new CanRVAdapter<TeacherBean.DataBean>(mRecyclerView4, R.layout.item_search_teacher) {

            @Override
            protected void setView(CanHolderHelper helper,
                                   final int position,
                                   TeacherBean.DataBean item) {
                GlideUtils.loadAvatar(activity, item.getAvatar(), (ImageView) helper.getView(R.id.item_teacher));
                helper.setText(R.id.item_name, item.getName());
                // As with the teacher name above, a null intro shows as "null" after the prefix.
                helper.setText(R.id.item_instr, "简介：" + item.getIntro());
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView4.setAdapter(adapter4);

        adapter4.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                TeacherBean.DataBean bean = (TeacherBean.DataBean) adapter4.getItem(position);
                TeacherInfoActivity.activityTo(activity, bean.getId());
            }
        });
    }

    public void getList() {
        HashMap<String, String> map = new HashMap<>();
        // Both query values are read when the request is built. Changing SearchActivity.keyword
        // has no effect until getList runs again.
        map.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        map.put("keyword", SearchActivity.keyword);
        okHttpHelper.requestGet("https://api.example/v1/home/search", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // On a failed request the lists keep their previous contents; only the spinner
                // stops and the no-network state is shown.
                refreshLayout.finishRefreshing();
                setNoNet(layout_no_data, txt_no_data);
            }

            @Override
            public void response(String responseStr) {
                hideLoading();

                // A non-zero code leaves all four lists untouched and shows a toast. The
                // visibility and empty-state steps below still run on the old contents.
                SearchBean bean = MGson.newGson().fromJson(responseStr, SearchBean.class);
                if (bean.getCode() == 0) {
                    adapter1.setList(bean.getData().getPack_lists());
                    adapter2.setList(bean.getData().getOpen_lists());
                    adapter3.setList(bean.getData().getLive_lists());
                    adapter4.setList(bean.getData().getTeachers());
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }

                // Section headers and "more" views are looked up through the activity rather than
                // bound fields, and each pair follows its own adapter's count.
                if (adapter1.getItemCount() > 0) {
                    activity.findViewById(R.id.btn_title_1).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.btn_more_1).setVisibility(View.VISIBLE);
                } else {
                    activity.findViewById(R.id.btn_title_1).setVisibility(View.GONE);
                    activity.findViewById(R.id.btn_more_1).setVisibility(View.GONE);
                }

                if (adapter2.getItemCount() > 0) {
                    activity.findViewById(R.id.btn_title_2).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.btn_more_2).setVisibility(View.VISIBLE);
                } else {
                    activity.findViewById(R.id.btn_title_2).setVisibility(View.GONE);
                    activity.findViewById(R.id.btn_more_2).setVisibility(View.GONE);
                }

                if (adapter3.getItemCount() > 0) {
                    activity.findViewById(R.id.btn_title_3).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.btn_more_3).setVisibility(View.VISIBLE);
                } else {
                    activity.findViewById(R.id.btn_title_3).setVisibility(View.GONE);
                    activity.findViewById(R.id.btn_more_3).setVisibility(View.GONE);
                }

                if (adapter4.getItemCount() > 0) {
                    activity.findViewById(R.id.btn_title_4).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.btn_more_4).setVisibility(View.VISIBLE);
                } else {
                    activity.findViewById(R.id.btn_title_4).setVisibility(View.GONE);
                    activity.findViewById(R.id.btn_more_4).setVisibility(View.GONE);
                }

                // The sum of the four counts decides the empty state. For example, 0 + 3 + 0 + 1 =
                // 4, so one non-empty section is enough to count as results.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_search), R.mipmap.ic_no_data_5,
                        adapter1.getItemCount() + adapter2.getItemCount() + adapter3.getItemCount() + adapter4.getItemCount());

                // Runs after the lists and visibility are updated, so the spinner closes on the
                // new state.
                refreshLayout.finishRefreshing();
            }
        });
    }

    /**
     * The second value is the section number, 1 to 4, in the same order as the recycler views. The
     * first value is the same for all four buttons.
     */
    @OnClick(R.id.btn_more_1)
    void btn_more_1() {
        EventBus.getDefault().post(new EventBusBean(55, 1));
    }

    @OnClick(R.id.btn_more_2)
    void btn_more_2() {
        EventBus.getDefault().post(new EventBusBean(55, 2));
    }

    @OnClick(R.id.btn_more_3)
    void btn_more_3() {
        EventBus.getDefault().post(new EventBusBean(55, 3));
    }

    @OnClick(R.id.btn_more_4)
    void btn_more_4() {
        EventBus.getDefault().post(new EventBusBean(55, 4));
    }
}
