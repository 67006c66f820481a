/*
 * Lists a teacher's free live lessons in a two-column grid, showing each lesson as ended, open to
 * book, or booked, and opens the live course screen on tap. setData only builds the grid. The list
 * is fetched from lazyLoad, which resets to page 1, and the more button fetches the next page.
 * Each request reads teacher_id from the host activity's intent and the subject id from the shared
 * user info. Replies replace the list on page 1 and append on later pages, and the no-data text
 * tracks whether the adapter is empty.
 */
package com.beldevel.eduWp.activity.main.user.teacher.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.detail.CourseLiveActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.FreeLiveBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

public class LiveFragment extends BaseFragment {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in setRecyclerView, which setData runs; getList's callbacks dereference it, so it
     * must exist before any reply arrives.
     */
    CanRVAdapter adapter;
    @BindView(R.id.btn_more)
    TextView btn_more;

    public static LiveFragment getInstance() {
        LiveFragment one = new LiveFragment();

        return one;
    }

    @BindView(R.id.txt_no_data)
    TextView txt_no_data;

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_info;
    }

    @Override
    protected void initData() {
        super.initData();


    }

    @Override
    protected void setData() {
        setRecyclerView();
    }

    @Override
    protected void lazyLoad() {
          // Resetting to 1 makes each lazy load replace the list rather than append to it, even
          // after the more button has advanced the page.
          page = 1;
        getList();
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setGrid(activity, mRecyclerView, 2, 15f, 15f);
        adapter = new CanRVAdapter<FreeLiveBean.DataBean>(mRecyclerView, R.layout.item_free_online_new) {
            @Override
            protected void setView(CanHolderHelper holderHelper, int i, FreeLiveBean.DataBean dataBean) {
                holderHelper.setText(R.id.item_count, String.format(getTxtString(R.string.subscribe_over_person_number), dataBean.getInit_book_num()));

                GlideUtils.loadImg(activity, dataBean.getCover(), R.mipmap.ic_default_1, R.mipmap.ic_default_1, ((ImageView) holderHelper.getView(R.id.item_img)));

                holderHelper.setText(R.id.item_title, dataBean.getName());
                holderHelper.setText(R.id.item_teacher, "讲师：" + dataBean.getTeacher_name());


                // Status 2 marks an ended lesson. The time slot shows its recording duration, and
                // the button reads as ended on a gray background whatever the booking state.
                if (dataBean.getStatus() == 2) {
                    holderHelper.setText(R.id.item_time, StringUtils.gennerTimeMinuteNew(dataBean.getVod_duration()));
                    holderHelper.setText(R.id.btn_free_online, "已结束");
                    holderHelper.setBackgroundRes(R.id.btn_free_online, R.drawable.shape_solid_gray_radius_21);

                } else {
                    // Begin time is in seconds, and multiplying by 1000L gives milliseconds in
                    // long arithmetic. For example, 3000000 becomes 3000000000, which is past the
                    // int range.
                    holderHelper.setText(R.id.item_time, StringUtils.formatDate(dataBean.getBeg_time() * 1000L));
                    // is_book 0 means not yet booked and shows the yellow subscribe label; any
                    // other value shows the booked label in gray.
                    if (dataBean.getIs_book() == 0) {
                        holderHelper.setText(R.id.btn_free_online, getText(R.string.ready_subscribe));
                        holderHelper.setBackgroundRes(R.id.btn_free_online, R.drawable.shape_solid_yellow_radius_21);

                    } else {
                        holderHelper.setText(R.id.btn_free_online, getText(R.string.online_subscribe_over));
                        holderHelper.setBackgroundRes(R.id.btn_free_online, R.drawable.shape_solid_gray_radius_21);

                    }
                }

            }

            @Override
            protected void setItemListener(CanHolderHelper canHolderHelper) {
                canHolderHelper.setItemChildClickListener(R.id.item);
            }

        };

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int i) {
                super.onItemChildClick(view, i);

                FreeLiveBean.DataBean item = (FreeLiveBean.DataBean) adapter.getItem(i);
                switch (view.getId()) {
                    case R.id.item:
                        // The lesson's status, channel id and video id are forwarded along with
                        // its lesson and goods ids.
                        CourseLiveActivity.activityTo(activity, item.getLesson_id(), item.getGoods_id(), "", item.getStatus(),item.getChannel_id(),item.getVid());
                        break;
                }
            }
        });
    }

    /**
     * page is advanced before the request returns. It steps back if the request fails, and stays
     * advanced if the page comes back empty.
     */
    @OnClick(R.id.btn_more)
    void loadMore() {

        page++;
        getList();

    }

    /**
     * Shared by lazyLoad, loadMore and the error callback; getList reads it both when building the
     * request and again when the reply arrives.
     */
    private int page = 1;

    public void getList() {

        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // Up to 999 lessons per page, so the more button only brings items beyond that count.
        map.put("size", String.valueOf(999));
        map.put("teacher_id", String.valueOf(activity.getIntent().getIntExtra("teacher_id", 0)));
        map.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));


        okHttpHelper.requestPost("https://api.example/v1/freelive", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

                if (adapter.getItemCount() > 0) {
                    txt_no_data.setVisibility(View.GONE);
                } else {
                    txt_no_data.setVisibility(View.VISIBLE);
                }
                // For example, a failed request for page 3 leaves page at 2, so the next tap asks
                // for 3 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }

            }

            @Override
            public void response(String result) {
                hideLoading();
                FreeLiveBean bean = MGson.newGson().fromJson(result, FreeLiveBean.class);
                if (bean.getCode() == 0) {
                    // Page 1 replaces the list, clearing it first when data is null or empty so no
                    // stale lessons stay visible.
                    if (page == 1) {
                        if (bean.getData() == null || bean.getData().size() == 0) {
                            adapter.clear();
                        }
                        adapter.setList(bean.getData());
                    } else {
                        // Later pages append; an empty one leaves the list as it is and only shows
                        // a toast.
                        if (bean.getData() == null || bean.getData().size() == 0) {
                            T.showShort(activity, "暂无更多");
                        } else {
                            adapter.addMoreList(bean.getData());
                        }
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }

                if (adapter.getItemCount() > 0) {
                    txt_no_data.setVisibility(View.GONE);
                } else {
                    txt_no_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
