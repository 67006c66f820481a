/*
 * Shows one single-choice question of a practice exam: a header with the question's type, number,
 * text and optional picture, followed by its options as a tappable list. The
 * ExamBean.DataBean.ListBean arrives as JSON in the arguments and is parsed in onCreate; setData
 * fills the header and then the option list. Each tap updates the options' isSel flags and writes
 * this question's answer into the static PractiseActivity.myAnswer list at slot index. When the
 * page becomes visible, lazyLoad posts the question number, counted from 1, on EventBus.
 */
package com.beldevel.eduWp.activity.main.exam.test.practise;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.google.gson.Gson;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseFragment;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.beldevel.eduWp.bean.ExamBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class PractiseFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practise_day;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    /*******嵌套数据接受*********/
    private int index;
    private ExamBean.DataBean.ListBean bean;

    /**
     * index is the question's position counted from 0; it is printed as index+1 and used directly
     * as the answer slot.
     */
    public static PractiseFragment getInstance(int index, ExamBean.DataBean.ListBean bean) {
        PractiseFragment fragment = new PractiseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("json", new Gson().toJson(bean));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With no arguments the fragment keeps index 0 and a null bean, and the loaders below then
        // leave the views empty.
        Bundle arg = getArguments();
        index = arg != null ? arg.getInt("index", 0) : 0;
        String json = arg != null ? arg.getString("json", "") : "";
        if (!TextUtils.isEmpty(json)) {
            bean = new Gson().fromJson(json, ExamBean.DataBean.ListBean.class);
        }
        super.onCreate(savedInstanceState);
    }

    /*****基础控件*********/
    @BindView(R.id.txt_title_type_img)
    TextView txt_title_type_img;
    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;
    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;
    @BindView(R.id.img_pic)
    ImageView img_pic;


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected void setData() {
        setBasicData();
        setRecyclerView();
    }

    /*****基础数据装载*********/
    public void setBasicData() {
        // The header shows the type, the fixed single-choice label after leading spaces, and the
        // numbered question text. The picture is hidden when the image string is null or empty;
        // otherwise Glide loads it with the application context, so the request is not tied to
        // this fragment's lifecycle.
        if (bean != null) {
            txt_title_type_img.setText(bean.getType());
            txt_practise_title_1.setText("          (单选题)");
            txt_practise_title_2.setText((index + 1) + "、" + bean.getContent());
            txt_practise_title_2.setVisibility(View.VISIBLE);
            if (bean.getImg()==null||"".equals(bean.getImg()))
                img_pic.setVisibility(View.GONE);
            else {
                img_pic.setVisibility(View.VISIBLE);
                Glide.with(activity.getApplication()).load(bean.getImg()).into(img_pic);
            }
        }
    }
    /** ************************选项数据加载****************/
    CanRVAdapter adapter;

    /**
     * Each option row shows its key and value joined by a dot (key "A" and value "5" show "A.5"),
     * with its own picture handled like the header picture.
     */
    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ExamBean.DataBean.ListBean.OptionBean o) {
                if (o.isSel()) {
                    helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                    helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                } else {
                    helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                    helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                }
                helper.setText(R.id.item_answer, o.getKey() + "." + o.getValue());
                ImageView img_pic = helper.getImageView(R.id.img_pic);
                if (o.getImg()==null||"".equals(o.getImg()))
                    img_pic.setVisibility(View.GONE);
                else {
                    img_pic.setVisibility(View.VISIBLE);
                    Glide.with(activity.getApplication()).load(o.getImg()).into(img_pic);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only clicks on the child view R.id.item reach onItemChildClick below.
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);
        if (bean != null)
            adapter.setList(bean.getOptions());
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                ExamBean.DataBean.ListBean.OptionBean optionBean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position);
                if (!optionBean.isSel()) {
                    // Other options are cleared first, except when the question type equals "X",
                    // where earlier picks stay marked; the stored answer still holds only the word
                    // for the tapped position.
                    if (bean != null && !bean.getType().equals("X")) {
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            ExamBean.DataBean.ListBean.OptionBean bean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i);
                            bean.setSel(false);
                        }
                    }
                    optionBean.setSel(true);
                    // The size check needs at least index+1 slots (index 3 needs four) and skips
                    // the write otherwise, or when myAnswer is null.
                    if (PractiseActivity.myAnswer != null && PractiseActivity.myAnswer.size() >= index + 1) {
                        PractiseActivity.myAnswer.set(index, StringUtils.positionToWord(position));
                    }
                } else {
                    // Tapping the selected option deselects it and empties this question's slot.
                    optionBean.setSel(false);
                    if (PractiseActivity.myAnswer != null && PractiseActivity.myAnswer.size() >= index + 1) {
                        PractiseActivity.myAnswer.set(index, "");
                    }
                }
                // Redraws every row, because the clearing loop may have changed rows other than
                // the tapped one.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Posts code 6 with the question number as text (index 0 sends "1"), only while visible and
     * with a bean present.
     */
    @Override
    protected void lazyLoad() {
        if (isVisible) {
            if (bean != null) {
                int number = index + 1;
                String type = this.bean.getType();
                EventBus.getDefault().post(new EventBusBean(6, String.valueOf(number)));

            }
        }
    }

}
