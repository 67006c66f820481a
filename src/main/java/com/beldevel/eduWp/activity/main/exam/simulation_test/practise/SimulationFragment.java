/*
 * Shows one exam question and its options, either as a practice item the user can answer or, when
 * the type argument is 2, as a review page with the correct answer, the user's answer, the written
 * analysis and an AI analysis button. The question travels in the fragment arguments as Gson JSON
 * and is rebuilt in onCreate; setData then fills the header and builds the option list. Answers
 * live in the static list SimulationTestDetailsActivity.myAnswer at index real_number - 1, and
 * other screens learn of changes through EventBus events 6, 66 and 82.
 */
package com.beldevel.eduWp.activity.main.exam.simulation_test.practise;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.google.gson.Gson;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.simulation_test.SimulationTestDetailsActivity;
import com.beldevel.eduWp.activity.main.user.mine.ImageShowActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.AiAnalysisBean;
import com.beldevel.eduWp.bean.ExamBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 日测练习题目解析
 */
public class SimulationFragment extends BaseFragment {


    @BindView(R.id.layout_title_type)
    RelativeLayout layout_title_type;
    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_analysis)
    LinearLayout layout_analysis;
    @BindView(R.id.item_right_answer)
    TextView item_right_answer;
    @BindView(R.id.item_mine_answer)
    TextView item_mine_answer;
    @BindView(R.id.txt_answer)
    TextView txt_answer;
    @BindView(R.id.pic_layout)
    LinearLayout pic_layout;
    @BindView(R.id.img_pic)
    ImageView img_pic;
    @BindView(R.id.btn_ai_answer)
    TextView btn_ai_answer;

    /**
     * Raw-typed adapter, so each option read back through getItem must be cast to OptionBean.
     */
    CanRVAdapter adapter;

    private int real_number; //试卷题序号
    private ExamBean.DataBean.ListBean bean;
    private int examType;//2：试卷
    /**
     * Only created in setBasicData when examType is 2, the same case in which btn_ai_answer is
     * made visible.
     */
    private DialogHelper dialogHelper;
    /**
     * @param number 第几题
     */
    public static SimulationFragment getInstance(int number, ExamBean.DataBean.ListBean bean,int type) {
        SimulationFragment fragment = new SimulationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("real_number", number);
        bundle.putString("json", new Gson().toJson(bean));
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practise_day_analysis_new;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bun = getArguments();
        // Missing arguments and a stored 0 both become 1, so real_number - 1 is never negative;
        // for example getInstance(3, ...) reads and writes myAnswer slot 2.
        real_number = bun != null ? bun.getInt("real_number",1) : 1;
        real_number = real_number != 0 ? real_number : 1;

        examType = bun != null ? bun.getInt("type",0) : 0;
        String json = bun != null ? bun.getString("json") : "";
        // An empty or absent json leaves bean null, and most of the rendering below is then
        // skipped.
        if (!TextUtils.isEmpty(json)) bean = new Gson().fromJson(json, ExamBean.DataBean.ListBean.class);

        // The fields are filled before the base class's onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setData() {
        // setBasicData must run first in paper mode, because it creates dialogHelper, which the AI
        // button path depends on.
        setBasicData();
        setRecyclerView();
    }

    @OnClick({R.id.btn_ai_answer})
    void onclick(View v) {
        if (v.getId() == R.id.btn_ai_answer) {
            // When usable_count is 0 or below, event 82 is posted and no request is made. The count
            // only falls inside getAiAnalysis's response callback.
            if (SimulationTestDetailsActivity.usable_count <= 0) EventBus.getDefault().post(new EventBusBean(82));
            else {
                //请求AI解析接口
                getAiAnalysis();
                // The dialog is opened right after the request is sent; the analysis text reaches
                // it later through setAiAnalysis in the response callback.
                dialogHelper.showAiDialog(activity);
            }
        }
    }

    public void setBasicData() {
        if (bean != null) {
            layout_title_type.setVisibility(View.GONE);
            // The title is prefixed with the question number, e.g. "3." followed by the content.
            txt_practise_title_2.setText(real_number + "." + bean.getContent());
            txt_practise_title_2.setVisibility(View.VISIBLE);
            if (bean.getImg() != null && !"".equals(bean.getImg())){
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                // Tapping the picture opens a full-screen view, passing the ImageView itself along
                // with the URL.
                img_pic.setOnClickListener(v ->{
                    ImageShowActivity.startImageActivity(activity,img_pic,bean.getImg());
                });

            }else {
                img_pic.setVisibility(View.GONE);
            }
            // Only papers show the analysis block, the answer comparison and the AI button; other
            // types show just the question and options.
            if (examType == 2) {
                // 答案解析
                txt_answer.setText(bean.getAnalysis());
                StringUtils.setLinearLayoutImage(activity, pic_layout, bean.getAnalysis_image());
                layout_analysis.setVisibility(View.VISIBLE);
                btn_ai_answer.setVisibility(View.VISIBLE);

                dialogHelper = new DialogHelper();

                item_right_answer.setText(bean.getAnswers());
                // Unlike setRecyclerView, this read does not check the list size against
                // real_number.
                String My_answer_v = SimulationTestDetailsActivity.myAnswer != null ? SimulationTestDetailsActivity.myAnswer.get(real_number - 1) : "";
                item_mine_answer.setText(My_answer_v);
                // The user's answer turns green when it equals the correct answer string exactly
                // and yellow otherwise, including when it is empty.
                item_mine_answer.setTextColor(activity.getResources().getColor(My_answer_v.equals(bean.getAnswers()) ? R.color.main_green : R.color.main_yellow));
            }
        }
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        // Rows are rebound from the current list; in practice mode each row's look depends only on
        // the option's isSel flag.
        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper h, int position, ExamBean.DataBean.ListBean.OptionBean obj) {

                if (examType == 2) {

                    String My_answer_v = bean.getMy_answer();
                    String listAnswer = SimulationTestDetailsActivity.myAnswer != null ? SimulationTestDetailsActivity.myAnswer.get(real_number-1) : "";
                    // The answer carried in the bean wins; the shared list is used only when the
                    // bean's answer is null or empty.
                    if (My_answer_v == null || "".equals(My_answer_v)) My_answer_v = listAnswer;

                    String answer = bean.getAnswers();
                    // The option's letter comes from its position, not from obj.getKey(), so the
                    // order of options must match the letters used in the answers.
                    String key = StringUtils.positionToWord(position);

                        // The correct option is marked first, so if the user picked it, the row
                        // shows as right rather than as the user's wrong choice.
                        if (key.equals(answer)) {
                        h.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                        h.setTextColorRes(R.id.item_answer, R.color.main_green);
                    } else if (key.equals(My_answer_v)) {
                        h.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_w);
                        h.setTextColorRes(R.id.item_answer, R.color.main_yellow);
                    } else {
                        h.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                        h.setTextColorRes(R.id.item_answer, R.color.main_333);
                    }

                } else {
                    if (obj.isSel()) {
                        h.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                        h.setTextColorRes(R.id.item_answer, R.color.main_green);
                    } else {
                        h.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                        h.setTextColorRes(R.id.item_answer, R.color.main_333);
                    }
                }
                // The visible label uses the option's own key, while the grading above uses the
                // position-derived letter.
                h.setText(R.id.item_answer, obj.getKey() + "." + obj.getValue());

                ImageView imageView = h.getImageView(R.id.img_pic);
                if (obj.getImg() != null && !"".equals(obj.getImg())){
                    imageView.setVisibility(View.VISIBLE);
                   GlideUtils.loadImg(activity,obj.getImg(),imageView);

                }else {
                    imageView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper h) {
                // Row clicks are registered only outside papers, so a reviewed paper's options
                // cannot be reselected; picture clicks are registered in both modes.
                if (examType != 2) { //如果不是试卷
                    h.setItemChildClickListener(R.id.item);//试卷不能重复选
                }
                h.setItemChildClickListener(R.id.img_pic);
            }

        };


        mRecyclerView.setAdapter(adapter);
        if (bean != null) {
            List<ExamBean.DataBean.ListBean.OptionBean> list = bean.getOptions();
            // 设置自己的答案
            if (list != null && examType == 2) {
                for (ExamBean.DataBean.ListBean.OptionBean l : list) {
                    // Before the list is shown, paper mode marks as selected the option whose key
                    // equals the stored answer; the size check keeps get from reading past the
                    // end.
                    if (SimulationTestDetailsActivity.myAnswer != null && SimulationTestDetailsActivity.myAnswer.size() >= real_number && l.getKey().equals(SimulationTestDetailsActivity.myAnswer.get(real_number - 1))) {
                        l.setSel(true);
                    }
                }
            }
            // A null bean leaves the adapter without a list.
            adapter.setList(list);
        }
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View childView, int position) {
                super.onItemChildClick(childView, position);
                // The cast matches the element type given to the adapter above.
                ExamBean.DataBean.ListBean.OptionBean option = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position);
                if (childView.getId() == R.id.img_pic){

                    // Looks the row up through the layout manager, so it relies on the clicked row
                    // still being laid out at that position.
                    ImageView imageView = mRecyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.img_pic);

                    ImageShowActivity.startImageActivity(activity,imageView,option.getImg());

                }else if (childView.getId() == R.id.item) {
                    // 可以重复选
                    if (!option.isSel()) {
                        if (bean != null) {
                            //选择题 可以多选
                            if (!bean.getType().equals("X")) {
                                for (int i = 0; i < adapter.getItemCount(); i++) {
                                    ((ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i)).setSel(false);
                                }
                            }
                        }
                        option.setSel(true);

                        // The slot receives only this option's position letter, e.g. position 1
                        // gives the letter for the second option, replacing whatever the slot
                        // held, even for type "X".
                        if (SimulationTestDetailsActivity.myAnswer != null && SimulationTestDetailsActivity.myAnswer.size() >= real_number)
                            SimulationTestDetailsActivity.myAnswer.set(real_number - 1, StringUtils.positionToWord(position));
                    } else {
                        // Deselecting an option clears the whole answer slot to an empty string.
                        option.setSel(false);
                        if (SimulationTestDetailsActivity.myAnswer != null && SimulationTestDetailsActivity.myAnswer.size() >= real_number)
                            SimulationTestDetailsActivity.myAnswer.set(real_number - 1, "");
                    }
                    // A full refresh is needed because selecting one option may have cleared
                    // others.
                    adapter.notifyDataSetChanged();

                    // Fired after every select or deselect, so listeners see the updated myAnswer.
                    EventBus.getDefault().post(new EventBusBean(66));
                }
            }
        });
    }

    private void getAiAnalysis() {

        // Without a question there is no id to send, so nothing is requested and the quota is
        // untouched.
        if (bean == null) {
            return;
        }
        //请求接口
        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", bean.getQuestion_id());
        // child_id is always sent as "0".
        map.put("child_id", "0");
        okHttpHelper.requestPost("https://api.edu.example/ai/analysis", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }
            @Override
            public void response(String data) {
                // The quota is reduced on every response, before the body is parsed and whether or
                // not it contains a result; the error path leaves it unchanged.
                SimulationTestDetailsActivity.usable_count -= 1;
                AiAnalysisBean aiAnalysisBean = MGson.newGson().fromJson(data, AiAnalysisBean.class);
                // Empty or missing results are not passed on, so the dialog keeps whatever it
                // already shows.
                if (aiAnalysisBean.getData() != null && !StringUtils.isEmpty(aiAnalysisBean.getData().getResult()))
                    dialogHelper.setAiAnalysis(aiAnalysisBean.getData().getResult());
            }

            @Override
            public void error() {

            }

        });


    }


    //可见时发送当前题号
    @Override
    protected void lazyLoad() {
        // Event 6 carries the question number as a string and is sent only when a question was
        // loaded.
        if (isVisible) {
            if (bean != null) {
                EventBus.getDefault().post(new EventBusBean(6, String.valueOf(real_number)));
            }
        }
    }
}
