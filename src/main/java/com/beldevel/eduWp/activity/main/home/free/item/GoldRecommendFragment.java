/*
 * Shows a short vertical list of course packs, at most three, from the goods list endpoint; the
 * last row carries a "more" button instead of a divider. The tab index from getInstance picks the
 * "short" filter for the request. It also picks the title and type passed to CourseActivity when
 * "more" is tapped. setData creates the adapter and loads the first tab, while later tabs load in
 * lazyLoad. Tapping a row opens CourseGoldActivity with that item's id.
 */
package com.beldevel.eduWp.activity.main.home.free.item;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.course.CourseActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.GoodsListBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoldRecommendFragment extends BaseFragment {

    @Override
    protected String setTitle() {
        return null;
    }

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;


    /**
     * 0 selects "hots" and 1 selects "face". Other values send no "short" key, and "more" then
     * opens CourseActivity with an empty title and type.
     */
    private int index;

    public static GoldRecommendFragment getInstance(int index) {
        GoldRecommendFragment fragment = new GoldRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_item_gold;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Defaults to the first tab when no arguments were set.
        index = 0 ;
        if(bundle!=null){
            index = bundle.getInt("index",0);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void setData() {
        setRecyclerView();

        // The first tab requests only while isLoadOver is false; other tabs wait for lazyLoad.
        if(index == 0 ){
            if(!isLoadOver){
                getList();
            }
        }
    }

    CanRVAdapter<GoodsListBean.GoodsBean> adapter ;
    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity,mRecyclerView);

        adapter = new CanRVAdapter<GoodsListBean.GoodsBean>(mRecyclerView,R.layout.item_free_online_item) {
            @Override
            protected void setView(CanHolderHelper helper, int position, GoodsListBean.GoodsBean item) {
                // Inserts init_sale_num into the sign-up count string resource.
                helper.setText(R.id.item_count,String.format(getTxtString(R.string.sign_over_person_number),String.valueOf(item.getInit_sale_num())));
                helper.setText(R.id.item_title, item.getName());
                helper.setText(R.id.item_price, item.getPrice());

                GlideUtils.loadImg(activity,item.getCover(),R.mipmap.ic_default_1,R.mipmap.ic_default_1,(ImageView) helper.getView(R.id.item_img));

                // The last row hides the divider and shows the more button. With three items,
                // position 2 gets the button, while positions 0 and 1 keep the divider.
                if(position == adapter.getItemCount() -1){
                    helper.setVisibility(R.id.layout_bar_line,View.GONE);
                    helper.setVisibility(R.id.btn_more,View.VISIBLE);
                }else{
                    helper.setVisibility(R.id.layout_bar_line,View.VISIBLE);
                    helper.setVisibility(R.id.btn_more,View.GONE);
                }

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
                // Both the row and the more button route to onItemChildClick, which tells them
                // apart by view id.
                helper.setItemChildClickListener(R.id.btn_more);
            }
        };

        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                // The item is read on every click but used only in the row case.
                GoodsListBean.GoodsBean item = adapter.getItem(position);
                switch (v.getId()) {
                    case R.id.btn_more:
                        String templeTitle ="";
                        String templeType ="";
                        // Each title and type pair matches the filter getList sent for the same
                        // tab, so the full list opens on the same category.
                        if(index == 0 ){
                            templeTitle ="热门推荐";
                            templeType ="hots";
                        }else if(index == 1 ){
                            templeTitle ="面授课程";
                            templeType ="face";
                        }
                        CourseActivity.activityTo(activity,templeTitle, 0, templeType, "");
                        break;
                    case R.id.item:
                        //item进入课程详情
                        CourseGoldActivity.activityTo(activity, item.getId());
                        break;
                }
            }
        });
    }


    @Override
    protected void lazyLoad() {
        // Tabs after the first load here rather than in setData.
        if(index > 0 ){
            getList();
        }
    }


    public void getList() {
        Map<String, String> mapStr = new HashMap<>();
        // Only page 1 is requested, with no size; rows beyond three are dropped in the response
        // anyway.
        mapStr.put("page", String.valueOf(1));
        if(index == 0 ){
            mapStr.put("short", "hots");
        }else if(index == 1 ){
            mapStr.put("short", "face");
        }
        //用户科目id
        mapStr.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));//科目id
        // Sent with every request, whatever the tab.
        mapStr.put("type", "pack");

        String url = "https://api-app.example/v1/goods/lists";
        okHttpHelper.requestPost(url, mapStr, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void error() {
            }

            @Override
            public void response(String json) {
                hideLoading();
                //获取数据列表
                GoodsListBean yearBean = MGson.newGson().fromJson(json, GoodsListBean.class);
                // A non-zero code or null data leaves the adapter as it was.
                if(yearBean.getCode() == 0){
                    List<GoodsListBean.GoodsBean> listData = yearBean.getData();
                    if(listData !=null){
                        // Keeps only the first three rows: ten results show items 0 to 2, while
                        // two results are set unchanged.
                        if(listData.size()>3){
                            List<GoodsListBean.GoodsBean> array = new ArrayList<>();
                            for (int i=0;i<3;i++){
                                array.add(listData.get(i));
                            }
                            adapter.setList(array);
                        }else{
                            adapter.setList(yearBean.getData());
                        }

                    }

                }

            }
        });
    }


}
