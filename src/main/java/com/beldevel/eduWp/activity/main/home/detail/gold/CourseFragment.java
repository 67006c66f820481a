/*
 * Shows a vertical list of course stages parsed from a JSON string, and opens CourseSingleActivity
 * for the tapped stage. getInstance packs json, sku_id and isBuy into the arguments Bundle;
 * onCreate reads them back, falling back to an empty string, 0 and false when there are no
 * arguments. setData calls setRecyclerView, which builds the adapter and then fills it from json,
 * so the fields must be read before that runs.
 */
package com.beldevel.eduWp.activity.main.home.detail.gold;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.google.gson.reflect.TypeToken;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.detail.CourseSingleActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.CourseGoldBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.lang.reflect.Type;
import java.util.List;

public class CourseFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Raw adapter type, so getItem returns Object and the click handler has to cast to StagesBean.
     */
    CanRVAdapter adapter;

    private String json;
    /**
     * Not used for display; only forwarded to CourseSingleActivity when a stage is opened.
     */
    private int sku_id;
    //是否购买
    private boolean isBuy;

    public static CourseFragment getInstance(String json, int sku_id, boolean isBuy) {
        CourseFragment f = new CourseFragment();
        Bundle b = new Bundle();
        b.putString("json", json);
        b.putInt("sku_id", sku_id);
        b.putBoolean("isBuy", isBuy);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle b = this.getArguments();
        // Bundle.getString with a default also returns "" when the stored value is null, so json
        // is never null after this line.
        json = b != null ? b.getString("json", "") : "";
        sku_id = b != null ? b.getInt("sku_id", 0) : 0;
        isBuy = b != null ? b.getBoolean("isBuy", false) : false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gold_detail_gold;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void setData() {
        setRecyclerView();
    }


    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<CourseGoldBean.DataBean.StagesBean>(mRecyclerView, R.layout.item_course_gold_course) {
            @Override
            protected void setView(CanHolderHelper helper, int position, CourseGoldBean.DataBean.StagesBean item) {
                GlideUtils.loadImg(activity, item.getCover(), R.mipmap.ic_default_2, R.mipmap.ic_default_2, (ImageView) helper.getView(R.id.item_img));
                helper.setText(R.id.item_title, item.getName());
                // The lesson count is turned into text and substituted into the
                // course_class_hour_all format, e.g. a count of 12 becomes "12" in that string.
                helper.setText(R.id.item_course_class_hour, String.format(getResources().getString(R.string.course_class_hour_all), String.valueOf(item.getLesson_count())));
                // isBuy is fixed for the whole fragment, so every row gets the same label:
                // ready_study when bought, ready_into otherwise.
                if (isBuy) {
                    helper.setText(R.id.btn_into, getText(R.string.ready_study));

                } else {
                    helper.setText(R.id.btn_into, getText(R.string.ready_into));
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Taps on the R.id.item child are reported through onItemChildClick below rather
                // than as whole-row clicks.
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                CourseGoldBean.DataBean.StagesBean item = (CourseGoldBean.DataBean.StagesBean)adapter.getItem(position);
                // Passes 0, the goods_id extra of the host activity's intent (0 if absent), the
                // stage id, sku_id and isBuy.
                CourseSingleActivity.activityTo(activity, 0, activity.getIntent().getIntExtra("goods_id", 0), item.getId(), sku_id, isBuy);
            }
        });
        // An empty json skips parsing and leaves the list empty.
        if (json != null && !"".equals(json)) {
            // The anonymous TypeToken subclass keeps the generic List of StagesBean type so Gson
            // can build typed elements.
            Type t = new TypeToken<List<CourseGoldBean.DataBean.StagesBean>>() {
            }.getType();
            // json must be a JSON array of stage objects; malformed text makes Gson throw here.
            List<CourseGoldBean.DataBean.StagesBean> list = MGson.newGson().fromJson(json, t);
            adapter.setList(list);
        }
    }
}
