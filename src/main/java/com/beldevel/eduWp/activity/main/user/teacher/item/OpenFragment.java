/*
 * Shows a teacher's free courses in a grid and opens a course's detail screen when its item is
 * tapped. setData builds the adapter, and lazyLoad resets to the first page and calls getList.
 * getList sends a GET with the page number, a page size of 999, the teacher id from the host
 * activity's intent and the user's subject id. A reply replaces the list on page 1 and is appended
 * on later pages, which the more button requests by advancing the shared page counter. After every
 * parsed reply or failure, the no-data text is shown exactly when the adapter is empty.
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
import com.beldevel.eduWp.activity.main.home.detail.CourseOpenActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.FreeVodBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

public class OpenFragment extends BaseFragment {


    @BindView(R.id.btn_more)
    TextView btn_more;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Current page, shared by lazyLoad, loadMore and the request callbacks: reset to 1 by
     * lazyLoad, raised by loadMore and lowered only by a failed request above page 1.
     */
    private int page = 1;

    /**
     * Created in setRecyclerView; getList's callbacks use it, so setData must have run before any
     * request returns.
     */
    CanRVAdapter adapter;

    public static OpenFragment getInstance() {
        OpenFragment sf = new OpenFragment();
        return sf;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setData() {
        setRecyclerView();
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setGrid(activity, mRecyclerView, 2, 15, 15);
        // Each row binds one FreeVodBean.VodBean: the learner count is formatted into the
        // study_over_person_number string, and either the price block or the free block is
        // visible, never both.
        adapter = new CanRVAdapter<FreeVodBean.VodBean>(mRecyclerView, R.layout.item_free_most_online_) {

            @Override
            protected void setView(CanHolderHelper helper, int position, FreeVodBean.VodBean item) {
                helper.setText(R.id.item_count, String.format(getTxtString(R.string.study_over_person_number), String.valueOf(item.getInit_book_num())));
                helper.setText(R.id.item_title, item.getName());
                // A positive price shows the price layout with that value as text; a null price or
                // a price of 0 falls to the else branch and shows the free layout instead.
                if (item.getPrice() != null && !"".equals(item.getPrice()) && item.getPrice() > 0) {
                    helper.setVisibility(R.id.layout_price, View.VISIBLE);
                    helper.setVisibility(R.id.layout_free, View.GONE);
                    helper.setText(R.id.item_price, item.getPrice() + "");
                } else {
                    helper.setVisibility(R.id.layout_price, View.GONE);
                    helper.setVisibility(R.id.layout_free, View.VISIBLE);
                }

                GlideUtils.loadImg(activity, item.getCover(), R.mipmap.ic_default_1, R.mipmap.ic_default_1, (ImageView) helper.getView(R.id.item_img));
            }


            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only taps on the child view with id item are reported, and those are what
                // onItemChildClick below receives.
                helper.setItemChildClickListener(R.id.item);
            }

        };
        mRecyclerView.setAdapter(adapter);


        adapter.setOnItemListener(new CanOnItemListener() {


            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // The position indexes the adapter's current list, so the tapped course's goods_id
                // is what the detail screen is opened with.
                FreeVodBean.VodBean item = (FreeVodBean.VodBean) adapter.getItem(position);
                CourseOpenActivity.activityTo(activity, item.getGoods_id());
            }
        });

    }

    @Override
    protected void lazyLoad() {
        // Resetting to 1 makes the response replace the whole list instead of appending to it.
        page = 1;
        getList();
    }

    @OnClick({R.id.btn_more})
    void loadMore() {
        // The page is advanced before the request and rolled back if it fails, so after an
        // empty page the next press asks for the page after it.
        page++;
        getList();
    }

    public void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(999));
        // The teacher id comes from the host activity's intent extra teacher_id and is sent as 0
        // when the extra is absent.
        map.put("teacher_id", String.valueOf(activity.getIntent().getIntExtra("teacher_id", 0)));
        map.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));

        okHttpHelper.requestGet("https://api-app.example/v1/freevod", map, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void error() {
                // On failure the adapter contents are left as they were; only the empty text is
                // updated to match them.
                if (adapter.getItemCount() > 0) {
                    txt_no_data.setVisibility(View.GONE);
                } else {
                    txt_no_data.setVisibility(View.VISIBLE);
                }
                // Undoes loadMore's increment so the next press retries the same page; page 1 is
                // never lowered, so the counter stays at least 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void response(String response) {
                // Called before parsing, so it runs whatever code the reply carries.
                hideLoading();
                FreeVodBean result = MGson.newGson().fromJson(response, FreeVodBean.class);
                if (result.getCode() == 0) {
                    // Page 1 replaces the list with the data; an empty or null result first clears
                    // the adapter so courses from an earlier load do not remain.
                    if (page == 1) {
                        if (result.getData() == null || result.getData().size() == 0) {
                            adapter.clear();

                        }
                        adapter.setList(result.getData());
                    } else {
                        // An empty later page adds nothing and only shows a short toast that there
                        // is nothing more; the page counter stays advanced.
                        if (result.getData() == null || result.getData().size() == 0) {
                            T.showShort(activity, "暂无更多");
                        } else {
                            adapter.addMoreList(result.getData());
                        }
                    }
                } else {
                    // A non-zero code leaves the list unchanged and shows the message CodeUtil
                    // builds from the code and the server's message.
                    T.showShort(activity, CodeUtil.getErrorMsg(result.getCode(), result.getMsg()));
                }

                // Runs after every parsed reply, whatever the code, so the no-data text tracks the
                // adapter's size.
                if (adapter.getItemCount() > 0) {
                    txt_no_data.setVisibility(View.GONE);
                } else {
                    txt_no_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_info;
    }
}
