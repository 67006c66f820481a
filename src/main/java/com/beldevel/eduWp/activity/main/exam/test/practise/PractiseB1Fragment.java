/*
 * Shows one B1-style group in the practice exam: a list of shared topic lines on top and, below
 * it, a list of numbered questions, each with its own nested list of answer choices. The
 * PractiseChildBean arrives as JSON in the fragment arguments and is parsed in onCreate. setData
 * then fills the header, the topic list and the question list, in that order. Tapping a choice
 * marks it as the only pick within its question and writes it into the static
 * PractiseActivity.myAnswer list at the slot for that question number. When the page becomes
 * visible, lazyLoad posts the range of question numbers on EventBus.
 */
package com.beldevel.eduWp.activity.main.exam.test.practise;

import android.graphics.Typeface;
import android.os.Bundle;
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

public class PractiseB1Fragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practise_day;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    private int index;
    private PractiseChildBean bean;

    /**
     * Packs the bean as a Gson JSON string, which the Bundle can hold; the framework keeps the
     * arguments Bundle, so onCreate can rebuild the bean after the fragment is re-created.
     */
    public static PractiseB1Fragment getInstance(int index,PractiseChildBean bean) {
        PractiseB1Fragment fragment = new PractiseB1Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("json",new Gson().toJson(bean));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arg = getArguments();
        // Missing arguments or keys fall back to index 0 and an empty string; an empty JSON string
        // leaves bean null, and every loader below checks bean for null before using it.
        index = arg != null ? arg.getInt("index", 0) : 0;
        String json = arg != null ? arg.getString("json", "") : "";
        if(!TextUtils.isEmpty(json)){
            bean= new Gson().fromJson(json,PractiseChildBean.class);
        }
        super.onCreate(savedInstanceState);
    }

    @BindView(R.id.txt_title_type_img)
    TextView txt_title_type_img;
    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;
    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.b1RecyclerView)
    RecyclerView b1RecyclerView;

    @Override
    protected void setData() {
        setBasicData();
        setRecyclerView();
        setB1RecyclerView();
    }
    /**
     * Puts the type in the badge and the type text, after leading spaces, in the first title line;
     * the second title line is hidden because each question shows its own title in the nested
     * list.
     */
    public void setBasicData(){
        if (bean!=null){
            txt_title_type_img.setText(bean.getType());
            txt_practise_title_1.setText("          " + bean.getTypeStr());
            txt_practise_title_2.setVisibility(View.GONE);
        }
    }
    CanRVAdapter adapter;

    /**
     * Fills the outer list with the group's topic strings as plain rows that cannot be picked: the
     * selection icon is hidden and no click listener is set.
     */
    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity,mRecyclerView);
        adapter = new CanRVAdapter<String>(mRecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int position, String o) {
                helper.setVisibility(R.id.img_sel, View.GONE);
                helper.setText(R.id.item_answer,o);
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {

            }
        };
        mRecyclerView.setAdapter(adapter);
        if (bean!=null)
        adapter.setList(bean.getTopic());
    }

    CanRVAdapter b1Adapter;

    /**
     * Each question row uses the same item layout as the topic rows, with the text in bold and the
     * row's own mRecyclerView shown to hold that question's choices.
     */
    public void setB1RecyclerView() {
        b1RecyclerView.setVisibility(View.VISIBLE);
        RecyclerViewHelp.setVertical(activity,b1RecyclerView);
        b1Adapter = new CanRVAdapter<PractiseA3Bean>(b1RecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int position, PractiseA3Bean o) {
                helper.setVisibility(R.id.img_sel, View.GONE);
                helper.setText(R.id.item_answer,o.getNumber()+"、"+o.getTitle());
                helper.getTextView(R.id.item_answer).getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                helper.setVisibility(R.id.mRecyclerView, View.VISIBLE);
                // Builds a fresh inner adapter each time the row is bound, so the choice rows show
                // whatever isSel flags the AnswerBean list holds at that moment.
                setRecyclerView((RecyclerView) helper.getView(R.id.mRecyclerView), o.getAnswer(),o.getNumber());
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {

            }
        };
        b1RecyclerView.setAdapter(b1Adapter);
        if (bean!=null)
            b1Adapter.setList(bean.getQuestion());
    }

    /**
     * number is the question's printed number and starts at 1, so its answer goes into myAnswer at
     * number-1; for example, question 7 writes slot 6.
     */
    public void setRecyclerView(RecyclerView rv, List<AnswerBean> list, int number) {
        RecyclerViewHelp.setVertical(activity,rv);
        CanRVAdapter adapter = new CanRVAdapter<AnswerBean>(rv, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int position, AnswerBean o) {
                if (o.isSel()) {
                    helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                    helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                } else {
                    helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                    helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                }
                helper.setText(R.id.item_answer, o.getAnswer());
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        rv.setAdapter(adapter);
        adapter.setList(list);

        // The listener works on the adapter's own AnswerBean objects, so changing isSel here also
        // changes the list that setView draws from.
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                AnswerBean answerBean = (AnswerBean) adapter.getItem(position);
                // Picking a new choice first clears every choice in this question, so at most one
                // stays selected; tapping the selected choice again only deselects it.
                if (!answerBean.isSel()) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        AnswerBean bean = (AnswerBean) adapter.getItem(i);
                        bean.setSel(false);
                    }
                    answerBean.setSel(true);
                    // The size check skips the write when myAnswer is shorter than the question
                    // number (for example, number 7 needs at least 7 slots); a null list is
                    // skipped the same way.
                    if(PractiseActivity.myAnswer!=null&&PractiseActivity.myAnswer.size()>=number){
                        PractiseActivity.myAnswer.set(number-1, StringUtils.positionToWord(position));
                    }
                } else {
                    answerBean.setSel(false);
                    if(PractiseActivity.myAnswer!=null&&PractiseActivity.myAnswer.size()>=number){
                        PractiseActivity.myAnswer.set(number-1, "");
                    }
                }
                // Redraws all rows because the loop above may have cleared a choice other than the
                // tapped one.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds a label from the first and last question numbers: for numbers 5, 6, 7 it becomes
     * "5~7", for a single question just "5", and for an empty list an empty string; the middle
     * entries are skipped. The label goes out in an EventBusBean with code 6, and only while the
     * fragment is visible with a bean present.
     */
    @Override
    protected void lazyLoad() {
        if (isVisible){
            if (bean!=null){
                List<PractiseA3Bean> list = bean.getQuestion();
                String number="";
                for (int i=0;i<list.size();i++){
                    PractiseA3Bean bean = list.get(i);
                    if (i==0){
                        number=String.valueOf(bean.getNumber());
                    }else if (i==list.size()-1){
                        number=number+"~"+bean.getNumber();
                    }
                }
                String type = this.bean.getType();
                EventBus.getDefault().post(new EventBusBean(6,number));
            }
        }
    }


}
