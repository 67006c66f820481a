/*
 * Shows up to three goods of one home-page group in a vertical list, parsed from a JSON string
 * passed in through the fragment arguments. getInstance packs the group id, title and JSON into a
 * Bundle, and onCreate reads them back into fields before calling the base onCreate. setData first
 * builds the adapter through setRecyclerView and then fills it. Tapping a row opens that item's
 * detail screen, and the more button on the last row opens the course list for the group, using
 * the stored title and group id.
 */
package com.beldevel.eduWp.activity.main.home.recommend;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.google.gson.reflect.TypeToken;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.course.CourseActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.HomeBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    CanRVAdapter adapter;
    private int group_id;
    private String title;
    private String json;


    /**
     * The values travel in the arguments Bundle rather than in constructor fields, so Android can
     * restore them when it re-creates the fragment.
     */
    public static RecommendFragment getInstance(int group_id, String title, String json) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();//创建Bundle对象
        bundle.putInt("group_id", group_id);
        bundle.putString("title", title);
        bundle.putString("json", json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Missing arguments fall back to 0 and empty strings; with an empty JSON string, setData
        // skips parsing and never calls setList.
        group_id = (bundle != null ? bundle.getInt("group_id", 0) : 0);
        title = (bundle != null ? bundle.getString("title", "") : "");
        json = (bundle != null ? bundle.getString("json", "") : "");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected String setTitle() {
        return null;
    }


    @Override
    protected void setData() {
        // The adapter has to exist before setList is called below, which is why the list setup
        // runs before parsing.
        setRecyclerView();
        if (json != null && !"".equals(json)) {
            // The anonymous TypeToken carries the generic List<GoodsBean> type, so the parser
            // builds GoodsBean objects for the list elements.
            List<HomeBean.DataBean.GroupBean.GoodsBean> goodsBeans = MGson.newGson().fromJson(json, new TypeToken<List<HomeBean.DataBean.GroupBean.GoodsBean>>() {
            }.getType());
            // Caps the display at three items: five parsed goods show indices 0, 1 and 2, while
            // three or fewer are passed through as they are.
            if (goodsBeans.size() > 3) {
                List<HomeBean.DataBean.GroupBean.GoodsBean> list = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    list.add(goodsBeans.get(i));
                }
                adapter.setList(list);
            } else {
                adapter.setList(goodsBeans);
            }

        }
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);

        adapter = new CanRVAdapter<HomeBean.DataBean.GroupBean.GoodsBean>(mRecyclerView, R.layout.item_home_recommend) {


            @Override
            protected void setView(CanHolderHelper holder, int position, HomeBean.DataBean.GroupBean.GoodsBean bean) {
                // getItemCount counts the capped list, so with three items only position 2 shows
                // the more button and hides its divider line.
                if (position == adapter.getItemCount() - 1) {
                    holder.setVisibility(R.id.btn_more, View.VISIBLE);
                    holder.setVisibility(R.id.layout_bar_line, View.GONE);
                } else {
                    holder.setVisibility(R.id.btn_more, View.GONE);
                    holder.setVisibility(R.id.layout_bar_line, View.VISIBLE);
                }

                // The sale count is formatted into the placeholder of the sign_over_person_number
                // string resource.
                holder.setText(R.id.item_count, String.format(getTxtString(R.string.sign_over_person_number), String.valueOf(bean.getInit_sale_num())));


                GlideUtils.loadImg(activity, bean.getCover(), R.mipmap.ic_default_2, R.mipmap.ic_default_2, (ImageView) holder.getView(R.id.item_img));
                holder.setText(R.id.item_title, bean.getName());
                holder.setText(R.id.item_price, bean.getPrice());

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {

                // Both the row and the more button are routed to the single onItemChildClick
                // below, which tells them apart by view id.
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.btn_more);


            }
        };
        mRecyclerView.setAdapter(adapter);


        adapter.setOnItemListener(new CanOnItemListener() {

            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);

                // The bean comes from the capped list at the clicked position; the more-button
                // case ignores it and uses the group fields instead.
                HomeBean.DataBean.GroupBean.GoodsBean dataBean = (HomeBean.DataBean.GroupBean.GoodsBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item:
                        CourseGoldActivity.activityTo(activity, dataBean.getId());
                        break;
                    case R.id.btn_more:
                        CourseActivity.activityTo(activity, title, group_id, "", "");
                        break;
                }
            }


        });


    }

    /**
     * Left empty because all content comes from the argument JSON in setData, with no request to
     * defer.
     */
    @Override
    protected void lazyLoad() {

    }


}
