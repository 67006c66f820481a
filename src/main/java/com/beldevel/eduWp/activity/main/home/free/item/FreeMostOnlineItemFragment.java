/*
 * Shows a two-column grid of free video courses fetched from the freevod endpoint; tapping a cell
 * opens CourseOpenActivity for that item's goods id. getInstance stores a tab index in the
 * arguments, and onCreate copies it into index. The index decides both when the list is requested
 * and which "short" value is sent. setData builds the adapter before its own request, so that
 * request's callback has an adapter to fill. The tab at index 0 loads from setData, while later
 * tabs load from lazyLoad.
 */
package com.beldevel.eduWp.activity.main.home.free.item;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.detail.CourseOpenActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.FreeVodBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;
import java.util.Map;

public class FreeMostOnlineItemFragment extends BaseFragment {

    @Override
    protected String setTitle() {
        return null;
    }

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_data_bottom)
    LinearLayout layout_data_bottom;


    /**
     * Tab position taken from the arguments: 0 requests "written", 1 requests "skills", and any
     * other value sends no "short" key at all.
     */
    private int index;

    /**
     * Stores the index under the "index" key, which onCreate reads back.
     */
    public static FreeMostOnlineItemFragment getInstance(int index) {
        FreeMostOnlineItemFragment fragment = new FreeMostOnlineItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_free_most_online;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Reset to 0 so a fragment created without arguments behaves as the first tab.
        index = 0 ;
        if(bundle!=null){
            index = bundle.getInt("index",0);
        }
        // The index is read before super.onCreate, so it is already set while the base class runs
        // its creation step.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();

    }


    @Override
    protected void setData() {
        setRecyclerView();

        // Only the first tab requests here, and only while isLoadOver is false; other tabs wait
        // for lazyLoad.
        if(index == 0 ){
            if(!isLoadOver){
                getList();
            }
        }
    }

    CanRVAdapter<FreeVodBean.VodBean> adapter ;
    public void setRecyclerView() {
        // Two columns, with 15 and 15 passed to the helper as spacing.
        RecyclerViewHelp.setGrid(activity,mRecyclerView,2,15,15);

        adapter = new CanRVAdapter<FreeVodBean.VodBean>(mRecyclerView,R.layout.item_free_most_online_item) {
            @Override
            protected void setView(CanHolderHelper helper, int position, FreeVodBean.VodBean item) {
                // Inserts the item's init_book_num into the study-count string resource; for
                // example, 120 is substituted as "120".
                helper.setText(R.id.item_count,String.format(getTxtString(R.string.study_over_person_number),String.valueOf(item.getInit_book_num())));
                GlideUtils.loadImg(activity,item.getCover(),R.mipmap.ic_default_1,R.mipmap.ic_default_1,(ImageView) helper.getView(R.id.item_img));

                helper.setText(R.id.item_title, item.getName());
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Registers the whole cell so taps reach onItemChildClick below.
                helper.setItemChildClickListener(R.id.item);
            }
        };

        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                // The position indexes the adapter's current list, which getList last replaced.
                FreeVodBean.VodBean item = adapter.getItem(position);
                CourseOpenActivity.activityTo(activity, item.getGoods_id());
            }
        });
    }


    @Override
    protected void lazyLoad() {
        // Tabs after the first load here, complementing the index 0 path in setData.
        if(index > 0 ){
            getList();
        }
    }


    public void getList() {
        Map<String, String> mapStr = new HashMap<>();
        // Asks for page 1 with size 100, so one batch of up to 100 rows is fetched and no further
        // pages are requested.
        mapStr.put("page", String.valueOf(1));
        mapStr.put("size", String.valueOf(100));
        if(index == 0 ){
            mapStr.put("short", "written");
        }else if(index == 1 ){
            mapStr.put("short", "skills");
        }
        //用户科目id
        mapStr.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));//科目id

        String url = "https://api-app.example/v1/freevod";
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
                FreeVodBean yearBean = MGson.newGson().fromJson(json, FreeVodBean.class);
                // The list is replaced only when code is 0; any other code keeps the previous
                // rows.
                if (yearBean.getCode()==0) {
                    adapter.setList(yearBean.getData());
                }

                // The footer appears at six or more items: 6 shows it, 5 hides it. The count is
                // taken after the update, so a non-zero code checks the old list.
                if(adapter.getItemCount() >= 6){
                    layout_data_bottom.setVisibility(View.VISIBLE);
                }else{
                    layout_data_bottom.setVisibility(View.GONE);
                }
            }


        });
    }

}
