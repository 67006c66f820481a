/*
 * Fragment showing one shared-stem practice question group: a type label, a stem, and a list of
 * sub-questions, each with its own nested list of options. The group arrives as Gson JSON in the
 * arguments and is parsed in onCreate. setData then fills the header and builds the outer list.
 * Each outer row builds an inner option list whose clicks write the chosen answer into
 * PractiseActivity.myAnswer. When visible, lazyLoad posts the group's question-number range on
 * EventBus.
 */
package com.beldevel.eduWp.activity.main.exam.test.practise;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.google.gson.Gson;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.AnswerBean;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.beldevel.eduWp.bean.PractiseA3Bean;
import com.beldevel.eduWp.bean.PractiseChildBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PractiseA3Fragment extends BaseFragment {

    @BindView(R.id.txt_title_type_img)
    TextView txt_title_type_img;
    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;
    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;//选项列表

    CanRVAdapter adapter;

    private PractiseChildBean bean;
    private int index;

    /**
     * Stores the bean as a JSON string in the arguments Bundle so it can be restored by parsing in
     * onCreate, including when the fragment is recreated from its arguments.
     */
    public static PractiseA3Fragment getInstance(int index,PractiseChildBean bean){
        PractiseA3Fragment fragment=new PractiseA3Fragment();
        Bundle bundle=new Bundle();
        bundle.putInt("index",index);
        bundle.putString("json",new Gson().toJson(bean));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practise_day;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Missing arguments fall back to index 0 and an empty JSON string, which leaves bean null;
        // every later use of bean checks for null.
        index = bundle != null ? bundle.getInt("index", 0) : 0;
        String json = bundle != null ? bundle.getString("json") : "";
        if (!TextUtils.isEmpty(json)){
            bean=new Gson().fromJson(json,PractiseChildBean.class);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setData() {
        setBasicData();
        setRecyclerView();
    }

    public void setBasicData() {
        if (bean != null) {
            txt_title_type_img.setText(bean.getType());
            // The leading spaces push the first line of the type text to the right.
            txt_practise_title_1.setText("          " + bean.getTypeStr());
            txt_practise_title_2.setText(bean.getTitle());
        }
    }

    //小题
    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        // Outer list uses the same row layout as the option rows: the selection icon is hidden,
        // the question text is bold, and the row's own nested RecyclerView is filled with that
        // question's options.
        adapter = new CanRVAdapter<PractiseA3Bean>(mRecyclerView, R.layout.item_practise_day) {

            @Override
            protected void setView(CanHolderHelper holder, int position, PractiseA3Bean item) {
                holder.setVisibility(R.id.img_sel, View.GONE);
                holder.setText(R.id.item_answer, item.getNumber() + "、" + item.getTitle());
                TextView tv = holder.getTextView(R.id.item_answer);
                TextPaint tp = tv.getPaint();
                tp.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.setVisibility(R.id.mRecyclerView, View.VISIBLE);
                // Outer-class call to the three-argument overload; passes the 1-based question
                // number so option clicks can find this question's slot in the shared answer list.
                PractiseA3Fragment.this.setRecyclerView((RecyclerView) holder.getView(R.id.mRecyclerView), item.getAnswer(),item.getNumber());
            }

            @Override
            protected void setItemListener(CanHolderHelper holder) {

            }
        };

        mRecyclerView.setAdapter(adapter);
        if (bean!=null)
        adapter.setList(bean.getQuestion());
    }

    //选项
    public void setRecyclerView(RecyclerView recyclerView, List<AnswerBean> list,final int number) {
        RecyclerViewHelp.setVertical(activity, recyclerView);

        final CanRVAdapter<AnswerBean> adapter = new CanRVAdapter<AnswerBean>(recyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper holder, int position, AnswerBean item) {
                if (item.isSel()) {
                    holder.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                    holder.setTextColorRes(R.id.item_answer, R.color.main_green);
                } else {
                    holder.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                    holder.setTextColorRes(R.id.item_answer, R.color.main_333);
                }
                holder.setText(R.id.item_answer, item.getAnswer());
            }

            @Override
            protected void setItemListener(CanHolderHelper holder) {
                holder.setItemChildClickListener(R.id.item);
            }
        };

        recyclerView.setAdapter(adapter);
        adapter.setList(list);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                AnswerBean itemBean = adapter.getItem(position);
                // Tapping an unselected option clears every option and then selects it. Tapping
                // the selected option deselects it, leaving none chosen.
                if (!itemBean.isSel()) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        AnswerBean bean1 = adapter.getItem(i);
                        bean1.setSel(false);
                    }
                    itemBean.setSel(true);

                    // number is 1-based, so question 3 writes slot 2. The size check skips the
                    // write when the list is too short. Example: tapping option position 1 on
                    // question 3 stores StringUtils.positionToWord(1) at index 2; tapping it again
                    // stores "".
                    if (PractiseActivity.myAnswer != null && PractiseActivity.myAnswer.size() >= number) {
                        PractiseActivity.myAnswer.set(number - 1, StringUtils.positionToWord(position));
                    }
                } else {
                    itemBean.setSel(false);

                    if (PractiseActivity.myAnswer != null && PractiseActivity.myAnswer.size() >= number) {
                        PractiseActivity.myAnswer.set(number - 1, "");
                    }
                }
                // Redraws the whole option list so the old selection loses its highlight.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Runs only while the fragment is visible.
        if (isVisible){
            if (bean!=null) {
                List<PractiseA3Bean>list=bean.getQuestion();
                String position = "";
                // Builds a range label from the first and last question numbers. Numbers 4, 5, 6
                // give "4~6". A single question gives just "4", and an empty list gives "".
                for (int i = 0; i < list.size(); i++) {
                    PractiseA3Bean bean = list.get(i);
                    if (i == 0) {
                        position = String.valueOf(bean.getNumber());
                    } else if (i == list.size() - 1) {
                        position += "~" + bean.getNumber();
                    }
                }
                String currentType=bean.getType();
                // Posts the range with event code 6 so the practice screen can show which
                // questions this page covers.
                EventBus.getDefault().post(new EventBusBean(6,position));
            }
        }
    }

}
