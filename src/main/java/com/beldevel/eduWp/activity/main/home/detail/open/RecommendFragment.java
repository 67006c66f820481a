/*
 * Lists recommended course packs in a vertical RecyclerView, fetched a page at a time from the
 * goods list endpoint. lazyLoad triggers the first fetch. After that, each tap on an item's
 * btn_more view raises the shared page counter and fetches again. Page 1 replaces the adapter's
 * list; later pages are appended. A tap on the item itself opens CourseGoldActivity with that
 * pack's id.
 */
package com.beldevel.eduWp.activity.main.home.detail.open;

import android.view.View;
import android.widget.ImageView;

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
import java.util.Map;

public class RecommendFragment extends BaseFragment {

    CanRVAdapter adapter;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * 1-based page number; it grows through the btn_more click and steps back when that fetch fails.
     */
    private int page = 1;

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gold_detail_gold;
    }
    /**
     * Takes no arguments: what gets fetched depends only on page and on the user's subject id.
     */
    public static RecommendFragment getInstance() {
        RecommendFragment fragment=new RecommendFragment();
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setData() {
        setRecyclerView();
    }

    public  void  setRecyclerView(){
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        // Each row shows the sale count, name, price and cover, with ic_default_1 used both as
        // placeholder and as error image.
        adapter = new CanRVAdapter<GoodsListBean.GoodsBean>(mRecyclerView, R.layout.item_free_online_item) {
            @Override
            protected void setView(CanHolderHelper helper, int position, GoodsListBean.GoodsBean item) {
                // The sale number is put into the sign_over_person_number format string, so the
                // wording comes from string resources.
                helper.setText(R.id.item_count, String.format(getTxtString(R.string.sign_over_person_number), String.valueOf(item.getInit_sale_num())));
                helper.setText(R.id.item_title, item.getName());
                helper.setText(R.id.item_price, item.getPrice());
                GlideUtils.loadImg(activity, item.getCover(), R.mipmap.ic_default_1, R.mipmap.ic_default_1, (ImageView) helper.getView(R.id.item_img));
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Two child views are registered, and the listener below tells them apart by view
                // id.
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.btn_more);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // The item is read up front for both cases, even though only the item tap uses it.
                GoodsListBean.GoodsBean  bean=(GoodsListBean.GoodsBean)adapter.getItem(position);
                switch (view.getId()){
                    case R.id.item:
                        CourseGoldActivity.activityTo(activity,bean.getId());
                        break;
                    case  R.id.btn_more:
                        // The counter is raised before the request, and error() undoes the
                        // increase if the request fails.
                        page++;
                        getList();
                        break;
                }
            }
        });

    }
    @Override
    protected void lazyLoad() {
        // The first load asks for page 1, because page starts at 1.
        getList();
    }
    public void  getList(){
        // Sends page, a fixed page size of 50, the "famous" sort key, the user's subject id as
        // cate_id, and the "pack" type.
        Map<String, String> map = new HashMap<>(5);
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(50));
        map.put("short", "famous");
        map.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        map.put("type", "pack");
        okHttpHelper.requestPost("https://api.example/v1/goods/lists", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }
            @Override
            public void response(String result) {
                hideLoading();
                // The whole reply is parsed into GoodsListBean, and code 0 is treated as success.
                GoodsListBean bean = MGson.newGson().fromJson(result, GoodsListBean.class);
                if (bean.getCode() == 0) {
                    // On page 1 the list is replaced; an empty or missing result first clears the
                    // adapter, so stale rows do not remain.
                    if (page == 1) {
                        if (bean.getData() == null ||bean.getData().size() == 0) {
                            adapter.clear();
                        }
                        adapter.setList(bean.getData());
                    } else {
                        // Later pages are appended only when they bring data; an empty page shows
                        // a no-more-data toast and leaves the list as it is.
                        if (bean.getData() != null && bean.getData().size() != 0) {
                            adapter.addMoreList(bean.getData());
                        } else {
                            T.showShort(activity, "暂无更多数据");
                        }
                    }
                } else {
                    // Any non-zero code is shown as a toast through CodeUtil, using the server
                    // message.
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }

            @Override
            public void error() {
                // A failed load rolls back the page increase, but never below 1. For example, if a
                // request for page 3 fails, page goes back to 2, so the next tap asks for page 3
                // again.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

}
