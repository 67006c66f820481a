/*
 * Shows one group of an exam simulation that shares a common stem: the stem's text and picture, a
 * list of its child questions, and inside each child a nested list of options. Children are
 * numbered backwards from real_number, which is the paper number of the group's last child. Each
 * read or write of a child's answer goes to index number minus one of the static
 * SimulationTestDetailsActivity.myAnswer list. With examType 2 the page is read-only: options are
 * coloured by the right and chosen answers, analysis is shown, and an AI button calls
 * getAiAnalysis. In other modes, tapping an option records the answer and posts event 66.
 */
package com.beldevel.eduWp.activity.main.exam.simulation_test.practise;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
 * 模拟考试，A3题型详情
 */
public class SimulationA3Fragment extends BaseFragment {

    @BindView(R.id.layout_left)
    NestedScrollView layout_left;
    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;
    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_pic)
    ImageView img_pic;
    @BindView(R.id.img_pic_2)
    ImageView img_pic_2;
    /**
     * Adapter for the child questions. Its item count feeds every child-number calculation,
     * including those made inside the nested option adapters.
     */
    CanRVAdapter adapter;
    /**
     * Question group decoded from the "json" argument. It stays null when that argument is missing
     * or empty, and the methods then skip the work that needs it.
     */
    private ExamBean.DataBean.ListBean bean;
    /**
     * Paper number of the last child in this group. After onCreate it is always at least 1.
     */
    private int real_number;
    /**
     * Value 2 selects review mode. Any other value lets the user pick answers.
     */
    private int examType;
    /**
     * Created only in review mode by setBasicData. In that mode the AI button and the AI response
     * callback use it.
     */
    private DialogHelper dialogHelper;

    /**
     * The bean is stored as a Gson JSON string so that it fits in the argument Bundle. onCreate
     * decodes it again into a separate object.
     */
    public static SimulationA3Fragment getInstance(int page, ExamBean.DataBean.ListBean bean,int examType) {
        SimulationA3Fragment fragment = new SimulationA3Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("real_number", page);
        bundle.putString("json", new Gson().toJson(bean));
        bundle.putInt("type",examType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practise_simulator;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fields are filled from the arguments before super.onCreate runs.
        Bundle bundle = getArguments();
        real_number = 1;
        if (bundle != null) {
            real_number = bundle.getInt("real_number", 1);
        }
        // A page of 0 is raised to 1, so the first child's number minus one never drops below zero
        // because of this value.
        if (real_number == 0) {
            real_number = 1;
        }
        if (bundle != null) {
            examType = bundle.getInt("type",0);
        }

        String json = "";
        if (bundle != null) {
            json = bundle.getString("json");
        }
        if (!TextUtils.isEmpty(json)) {
            bean = new Gson().fromJson(json, ExamBean.DataBean.ListBean.class);
        }

        super.onCreate(savedInstanceState);
    }


    @Override
    protected void setData() {
        // The stem is set up before the child list, because the child list assumes bean is already
        // decoded.
        setBasicData();
        setRecyclerView();
    }

    public void setBasicData(){
        if (bean != null) {
            // In non-review mode the stem goes into layout_left. In review mode that panel is
            // hidden and the stem is shown in txt_practise_title_2 and img_pic_2 instead.
            if(examType != 2) {
                txt_practise_title_1.setText(bean.getContent());
                if (bean.getImg() != null && !"".equals(bean.getImg())) {
                    img_pic.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                    img_pic.setOnClickListener(v -> {ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg());});
                } else {
                    img_pic.setVisibility(View.GONE);
                }
            }else{
                layout_left.setVisibility(View.GONE);
                txt_practise_title_2.setVisibility(View.VISIBLE);
                txt_practise_title_2.setText(bean.getContent());
                if (bean.getImg() != null && !"".equals(bean.getImg())) {
                    img_pic_2.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, bean.getImg(), img_pic_2);
                    img_pic_2.setOnClickListener(v -> {ImageShowActivity.startImageActivity(activity, img_pic_2, bean.getImg());});
                } else {
                    img_pic_2.setVisibility(View.GONE);
                }
                dialogHelper = new DialogHelper();
            }

        }
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        // Each row shows one child question with its own nested option list. Positions map to
        // paper numbers counted back from real_number: with real_number 7 and three children,
        // positions 0, 1 and 2 become 5, 6 and 7.
        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.ChildBean>(mRecyclerView, R.layout.item_practise_day) {

            @Override
            protected void setView(CanHolderHelper helper, int position, ExamBean.DataBean.ListBean.ChildBean item) {
                // 小题在整套试卷中的序号（从1开始）
                int childPos = real_number - (adapter.getItemCount() - 1 - position);
                helper.setVisibility(R.id.img_sel, View.GONE);
                helper.setText(R.id.item_answer, (real_number - (adapter.getItemCount() - 1 - position)) + "." + item.getContent());
                helper.getTextView(R.id.item_answer).getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                helper.setVisibility(R.id.mRecyclerView, View.VISIBLE);
                // The child's position is passed on so that the nested adapter can work out the
                // same child number.
                setRecyclerView((RecyclerView) helper.getView(R.id.mRecyclerView), item.getOptions(), item.getAnswers(),item.getMy_answer(),position);
                ImageView img = helper.getImageView(R.id.img_pic);
                if (item.getImg() != null && !"".equals(item.getImg())) {
                    img.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, item.getImg(), img);
                } else {
                    img.setVisibility(View.GONE);
                }
                // Review mode only: shows the right answer, the analysis text (or the not_analysis
                // string when it is empty), the analysis images and the stored answer for this
                // child.
                if(examType == 2){
                    helper.setVisibility(R.id.layout_analysis, View.VISIBLE);
                    helper.setVisibility(R.id.btn_ai_answer, View.VISIBLE);
                    helper.setText(R.id.item_right_answer,item.getAnswers());
                    helper.setText(R.id.txt_answer,TextUtils.isEmpty(item.getAnalysis())?getTxtString(R.string.not_analysis):item.getAnalysis());
                    StringUtils.setLinearLayoutImage(activity,(LinearLayout) helper.getView(R.id.pic_layout),item.getAnalysis_image());
                    helper.setText(R.id.item_mine_answer, SimulationTestDetailsActivity.myAnswer.get(childPos-1));
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.img_pic);
                helper.setItemChildClickListener(R.id.btn_ai_answer);
            }


        };
        mRecyclerView.setAdapter(adapter);
        // With no bean the adapter is left without a list.
        if (bean != null) {
            adapter.setList(bean.getChild());
        }


        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                ExamBean.DataBean.ListBean.ChildBean item = (ExamBean.DataBean.ListBean.ChildBean) adapter.getItem(position);
                switch (v.getId()) {
                    case R.id.img_pic:
                        // The picture view is looked up again through the layout manager so that
                        // the image viewer opens from the tapped row's own ImageView.
                        ImageView imgMc = mRecyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.img_pic);
                        ImageShowActivity.startImageActivity(activity, imgMc, item.getImg());
                        break;
                    case R.id.btn_ai_answer:
                        // Each request is allowed while usable_count is above zero. The count drops
                        // only when a response arrives. At zero or below, an event is posted
                        // instead of calling the service.
                        if(SimulationTestDetailsActivity.usable_count > 0) {
                            getAiAnalysis(String.valueOf(item.getId()));
                            dialogHelper.showAiDialog(activity);
                        }else{
                            EventBus.getDefault().post(new EventBusBean(82));
                        }
                        break;
                }
            }
        });

    }


    /**
     * Builds the option list for one child. Inside this method the local adapter is the option
     * adapter, while this.adapter and SimulationA3Fragment.this.adapter both mean the
     * child-question adapter.
     */
    public void setRecyclerView(RecyclerView mRecyclerView, List<ExamBean.DataBean.ListBean.OptionBean> list, String rightAnswer,String myAnswer,int parentPosition) {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        CanRVAdapter adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ExamBean.DataBean.ListBean.OptionBean item) {
                // Review mode colours each option by comparing its token from positionToWord with
                // the right answer and with the stored answer. A right answer takes priority over
                // the user's answer.
                if(examType == 2) {
                    int childPos = real_number - (SimulationA3Fragment.this.adapter.getItemCount() - 1 - parentPosition);
                    String myAns = SimulationTestDetailsActivity.myAnswer.get(childPos - 1);
                    String ansPos = StringUtils.positionToWord(position);
                    // Type "P" answers may hold several tokens, so they are checked with
                    // isContains. For type "P", a non-empty getMy_answer value from the child
                    // replaces the shared list entry.
                    if ("P".equals(bean.getType())) {
                        if (myAnswer != null && !"".equals(myAnswer)) {
                            myAns = myAnswer;
                        }
                        if (DialogHelper.isContains(rightAnswer, ansPos)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                        } else if (DialogHelper.isContains(myAns, ansPos)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_w);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_yellow);
                        } else {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                        }
                    } else {
                        // For other types, the whole answer string must equal the option's token.
                        if (ansPos.equals(rightAnswer)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                        } else if (ansPos.equals(myAns)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_w);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_yellow);
                        } else {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                        }
                    }
                }else{
                    // Outside review mode only the option's own sel flag decides the look.
                    if (item.isSel()) {
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                    } else {
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                    }
                }

                helper.setText(R.id.item_answer, item.getKey() + "." + item.getValue());
                ImageView img = helper.getImageView(R.id.img_pic);
                if (item.getImg() != null && !"".equals(item.getImg())) {
                    img.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, item.getImg(), img);
                } else {
                    img.setVisibility(View.GONE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Whole-row clicks are registered only outside review mode, so options cannot be
                // changed in review.
                if(examType != 2) {
                    helper.setItemChildClickListener(R.id.item);
                }
                helper.setItemChildClickListener(R.id.img_pic);
            }
        };
        mRecyclerView.setAdapter(adapter);
        if (list != null) {
            // Restores selections from the shared answer list. For type "P" an option is marked
            // when the stored list holds its key; otherwise its key must equal the whole string.
            int childPos = real_number - (this.adapter.getItemCount() - 1 - parentPosition);
            for (ExamBean.DataBean.ListBean.OptionBean item : list) {
                if (SimulationTestDetailsActivity.myAnswer != null && SimulationTestDetailsActivity.myAnswer.size() >= childPos) {
                    String myAns = SimulationTestDetailsActivity.myAnswer.get(childPos - 1);
                    if ("P".equals(bean.getType()) ? DialogHelper.isContains(myAns, item.getKey()) : item.getKey().equals(myAns)) {
                        item.setSel(true);
                    }
                }
            }
        }
        // Setting the list after the sel flags are restored means the first bind already shows the
        // saved choices.
        adapter.setList(list);


        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                // Every click recomputes the child number. The size checks below skip the write
                // when the shared list is shorter than that number.
                int childPos = real_number - (SimulationA3Fragment.this.adapter.getItemCount() - 1 - parentPosition);
                ExamBean.DataBean.ListBean.OptionBean item = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position);
                if (v.getId() == R.id.img_pic) {
                    ImageView imgMc = mRecyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.img_pic);
                    ImageShowActivity.startImageActivity(activity, imgMc, item.getImg());
                } else if (v.getId() == R.id.item) {
                    // Type "P" toggles the tapped option and rebuilds the answer from every
                    // selected index in order. For example, indexes 0 and 2 selected give
                    // positionToWord(0) + "," + positionToWord(2).
                    boolean isP = "P".equals(bean.getType());
                    if (isP) {
                        if (!item.isSel()) {
                            item.setSel(true);
                        } else {
                            item.setSel(false);
                        }

                        String mSel = "";
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            ExamBean.DataBean.ListBean.OptionBean bean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i);
                            if (bean.isSel()) {
                                mSel += StringUtils.positionToWord(i) + ",";
                            }
                        }
                        // This drops the trailing comma. With nothing selected, an empty string is
                        // stored.
                        if(mSel.contains(",")) {
                            mSel = mSel.substring(0, mSel.length() - 1);
                        }
                        if (SimulationTestDetailsActivity.myAnswer != null && SimulationTestDetailsActivity.myAnswer.size() >= childPos) {
                            SimulationTestDetailsActivity.myAnswer.set(childPos - 1, mSel);
                        }
                    } else {
                        // Single choice: tapping an unselected option clears all the others first.
                        // Tapping the selected option clears it and stores an empty answer.
                        if (!item.isSel()) {
                            for (int i = 0; i < adapter.getItemCount(); i++) {
                                ExamBean.DataBean.ListBean.OptionBean bean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i);
                                bean.setSel(false);
                            }
                            item.setSel(true);
                            if (SimulationTestDetailsActivity.myAnswer != null && SimulationTestDetailsActivity.myAnswer.size() >= childPos) {
                                SimulationTestDetailsActivity.myAnswer.set(childPos - 1, StringUtils.positionToWord(position));
                            }
                        } else {
                            item.setSel(false);
                            if (SimulationTestDetailsActivity.myAnswer != null && SimulationTestDetailsActivity.myAnswer.size() >= childPos) {
                                SimulationTestDetailsActivity.myAnswer.set(childPos - 1, "");
                            }
                        }
                    }
                    // Event 66 is posted after the shared list has changed. Rebinding redraws
                    // every option's sel state.
                    EventBus.getDefault().post(new EventBusBean(66));
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Sends the group's question_id and the tapped child's id to the service. Nothing is sent when
     * bean is null.
     */
    private void getAiAnalysis(String id) {
        if(this.bean == null){
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", this.bean.getQuestion_id());
        map.put("child_id", id);
        okHttpHelper.requestPost("https://api.example/ai/analysis", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void response(String json) {
                // The shared usable_count drops by one for each response received, before the body
                // is parsed. Only a non-empty result reaches the dialog.
                SimulationTestDetailsActivity.usable_count --;
                AiAnalysisBean b = MGson.newGson().fromJson(json, AiAnalysisBean.class);
                if(b.getData() != null && !StringUtils.isEmpty(b.getData().getResult())){
                    dialogHelper.setAiAnalysis(b.getData().getResult());
                }
            }

            @Override
            public void error() {

            }

            @Override
            public void start() {

            }
        });
    }

    /**
     * When the fragment is visible, it posts event 6 with the range of paper numbers this group
     * covers. For example, real_number 7 with 3 children gives "5-7".
     */
    @Override
    protected void lazyLoad() {
        if (isVisible && bean != null) {
            String pageNum = (real_number - bean.getChild().size() + 1) + "-" + real_number;
            EventBus.getDefault().post(new EventBusBean(6, pageNum));
        }
    }
}
