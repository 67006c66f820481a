/*
 * Lists teachers parsed from a JSON string and opens TeacherInfoActivity for the tapped teacher's
 * id. getInstance stores json in the arguments and onCreate reads it back, defaulting to an empty
 * string. setData calls setRecyclerView, which builds an adapter showing avatar, name, certificate
 * and intro, marks the first and last rows with extra top and bottom layouts, and fills it from
 * json. initData only delegates to the base class.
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
import com.beldevel.eduWp.activity.main.user.teacher.TeacherInfoActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.CourseGoldBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.lang.reflect.Type;
import java.util.List;

public class TeacherFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Raw adapter type, so getItem returns Object and needs a cast to TeacherBean.
     */
    CanRVAdapter adapter;

    private String json;

    public static TeacherFragment getInstance(String json) {
        TeacherFragment f = new TeacherFragment();
        Bundle b = new Bundle();
        b.putString("json", json);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle b = this.getArguments();
        json = b != null ? b.getString("json", "") : "";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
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
        adapter = new CanRVAdapter<CourseGoldBean.DataBean.TeacherBean>(mRecyclerView, R.layout.item_most_star_width) {
            @Override
            protected void setView(CanHolderHelper helper, int position, CourseGoldBean.DataBean.TeacherBean item) {
                // With one teacher, position 0 is also the last, so that row shows both the top
                // and bottom layouts.
                if (position == adapter.getItemCount() - 1) {
                    // Both branches set visibility explicitly because recycled rows keep their
                    // previous state.
                    helper.setVisibility(R.id.layout_bottom, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.layout_bottom, View.GONE);
                }
                if (position == 0) {
                    helper.setVisibility(R.id.layout_top, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.layout_top, View.GONE);
                }
                GlideUtils.loadImg(activity, item.getAvatar(), (ImageView) helper.getView(R.id.img_teacher));
                helper.setText(R.id.item_name, item.getName());
                helper.setText(R.id.item_instr, item.getCert());
                helper.setText(R.id.item_desc, item.getIntro());
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only taps on the R.id.item child reach onItemChildClick.
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                CourseGoldBean.DataBean.TeacherBean item = (CourseGoldBean.DataBean.TeacherBean) adapter.getItem(position);
                // Only the teacher id is passed; the detail screen works from that id.
                TeacherInfoActivity.activityTo(activity, item.getId());
            }
        });
        // An empty json leaves the list empty instead of parsing.
        if (json != null && !"".equals(json)) {
            Type t = new TypeToken<List<CourseGoldBean.DataBean.TeacherBean>>() {
            }.getType();
            // json must be a JSON array of teacher objects; malformed text makes Gson throw here.
            List<CourseGoldBean.DataBean.TeacherBean> list = MGson.newGson().fromJson(json, t);
            adapter.setList(list);
        }
    }
}
