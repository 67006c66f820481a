/*
 * Lists a teacher's pack-type goods in a two-column grid and opens the course detail screen when a
 * card is tapped. setData builds the grid and adapter, then requests the list unless the base
 * class flag isLoadOver is set. The request reads teacher_id from the host activity's intent and
 * the subject id from the shared user info. The reply either replaces the adapter's list or
 * appends to it, depending on page. The no-data text is shown whenever the adapter ends up empty,
 * after success or failure.
 */
package com.beldevel.eduWp.activity.main.user.teacher.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.GoodsListBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

public class GoldFragment extends BaseFragment {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * A raw adapter typed by setRecyclerView; getList's callbacks and the click listener both read
     * it, so setRecyclerView must run before any reply arrives.
     */
    CanRVAdapter adapter;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;

    public static GoldFragment getInstance() {
        GoldFragment one = new GoldFragment();
        return one;
    }


    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_gold;
    }

    @Override
    protected void initData() {
        super.initData();


    }

    @Override
    protected void setData() {
        setRecyclerView();
        // lazyLoad is empty in this class, so this is the only place the list is fetched.
        if (!isLoadOver)
            getList();

    }

    @Override
    protected void lazyLoad() {

    }


    public void setRecyclerView() {
        RecyclerViewHelp.setGrid(activity, mRecyclerView, 2, 15f, 15f);
        adapter = new CanRVAdapter<GoodsListBean.GoodsBean>(mRecyclerView, R.layout.item_course_item_vertical) {
            @Override
            protected void setView(CanHolderHelper holderHelper, int i, GoodsListBean.GoodsBean goodsBean) {
                holderHelper.setText(R.id.item_count, String.format(getTxtString(R.string.sign_over_person_number), String.valueOf(goodsBean.getInit_sale_num())));
                holderHelper.setText(R.id.item_title, goodsBean.getName());

                holderHelper.setText(R.id.item_price, goodsBean.getPrice());


                GlideUtils.loadImg(activity, goodsBean.getCover(), R.mipmap.ic_default_2, R.mipmap.ic_default_2, ((ImageView) holderHelper.getView(R.id.item_img)));

            }

            @Override
            protected void setItemListener(CanHolderHelper canHolderHelper) {
                // Only clicks on the child with id item are reported, and that is the single case
                // the listener below handles.
                canHolderHelper.setItemChildClickListener(R.id.item);
            }

        };

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int i) {
                super.onItemChildClick(view, i);

                // Position i indexes the adapter's current list, so the cast holds only while
                // every item is a GoodsBean.
                GoodsListBean.GoodsBean item = (GoodsListBean.GoodsBean) adapter.getItem(i);
                switch (view.getId()) {
                    case R.id.item:
                        CourseGoldActivity.activityTo(activity, item.getId());
                        break;


                }
            }
        });
    }

    /**
     * Starts at 1 and getList sends it as it is; with size 999, a single page holds up to 999
     * goods.
     */
    private int page = 1;

    public void getList() {
        HashMap<String, String> map = new HashMap<>();

        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(999));
        map.put("teacher_id", String.valueOf(activity.getIntent().getIntExtra("teacher_id", 0)));

        map.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        map.put("type", "pack");

        okHttpHelper.requestPost("https://api.example/v1/goods/lists", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

                // On failure the list already shown is kept, and only the no-data text is
                // refreshed from its count.
                if (adapter.getItemCount() > 0) {
                    txt_no_data.setVisibility(View.GONE);
                } else {
                    txt_no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void response(String result) {
                hideLoading();

                GoodsListBean bean = MGson.newGson().fromJson(result, GoodsListBean.class);
                if (bean.getCode() == 0) {
                    // Page 1 replaces the list. For example, 6 goods returned gives 6 cards, while
                    // empty or null data clears the adapter before setList, leaving 0 cards and
                    // the no-data text visible.
                    if (page == 1) {
                        if (bean.getData() == null || bean.getData().size() == 0) {
                            adapter.clear();
                        }
                        adapter.setList(bean.getData());
                    } else {
                        // Later pages append; an empty page only shows a toast and leaves the list
                        // unchanged.
                        if (bean.getData() == null || bean.getData().size() == 0) {
                            T.showShort(activity, "暂无更多数据");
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
