/*
 * Shows one question of a simulation test: its text, an optional image and its options in a list,
 * all taken from a question bean that arrives as JSON in the arguments. Answers are kept in the
 * static list SimulationTestDetailsActivity.myAnswer at index real_number - 1. Tapping an option
 * rewrites that entry and posts an event. When the type argument is 2 the view is read-only: it
 * shows the correct and stored answers and the analysis, colours each option by them, and offers
 * an AI analysis button limited by the shared usable_count. setData fills the header first and
 * then the option list.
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

public class SimulationXFragment extends BaseFragment {
    @BindView(R.id.layout_title_type)
    RelativeLayout layout_title_type;
    @BindView(R.id.txt_practise_title_2) TextView txt_practise_title_2;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_pic) ImageView img_pic;
    @BindView(R.id.layout_analysis) LinearLayout layout_analysis;
    @BindView(R.id.item_right_answer) TextView item_right_answer;
    @BindView(R.id.item_mine_answer) TextView item_mine_answer;
    @BindView(R.id.txt_answer) TextView txt_answer;
    @BindView(R.id.pic_layout) LinearLayout pic_layout;
    @BindView(R.id.btn_ai_answer) TextView btn_ai_answer;
    private DialogHelper dialogHelper;

    /**
     * 1-based question number. It is shown before the title and, minus one, indexes the shared
     * answer list.
     */
    private int real_number;
    /**
     * Mode from the "type" argument. The value 2 switches every branch below into the read-only
     * analysis view.
     */
    private int examType;
    /**
     * Question decoded in onCreate. It stays null when no JSON was passed, and then the header,
     * the option list, lazyLoad and the AI request do nothing.
     */
    private ExamBean.DataBean.ListBean bean;


    /**
     * The bean travels through the Bundle as Gson JSON, so the fragment works on its own decoded
     * object, not on the caller's instance.
     */
    public static SimulationXFragment getInstance(int number, ExamBean.DataBean.ListBean bean, int type) {
        SimulationXFragment fragment = new SimulationXFragment();
        Bundle args = new Bundle();
        args.putInt("real_number", number);
        args.putString("json", new Gson().toJson(bean));
        args.putInt("type", type);
        fragment.setArguments(args);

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
        Bundle arguments = this.getArguments();

        // A missing argument and an explicit 0 both become 1, so the index real_number - 1 starts
        // at 0; for example, 0 becomes 1, which gives index 0.
        real_number = arguments != null ? arguments.getInt("real_number", 1) : 1;
        real_number = real_number == 0 ? 1 : real_number;

        examType = arguments != null ? arguments.getInt("type", 0) : 0;

        // With no arguments the string is empty, so bean is left null.
        String string = arguments != null ? arguments.getString("json") : "";
        if (!TextUtils.isEmpty(string)) {
            bean = new Gson().fromJson(string, ExamBean.DataBean.ListBean.class);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setData() {
        // Both steps read bean and examType, which onCreate set.
        setBasicData();
        setRecyclerView();
    }

    @OnClick({R.id.btn_ai_answer})
    void onclick(View v) {
        if (v.getId() == R.id.btn_ai_answer) {
            // The request and the dialog start together. The result is filled into the dialog
            // later, when the response arrives. With no remaining count, an event with code 82 is
            // posted instead. The button is only made visible in analysis mode, which is also the
            // only place dialogHelper is created.
            if (SimulationTestDetailsActivity.usable_count > 0) {
                getAiAnalysis();
                dialogHelper.showAiDialog(activity);
            } else {
                EventBus.getDefault().post(new EventBusBean(82));
            }
        }
    }

    public void setBasicData() {
        if (bean != null) {
            // The separate type header is always hidden. The number is prefixed to the content
            // instead; for example, number 3 gives "3." plus the content.
            layout_title_type.setVisibility(View.GONE);

            txt_practise_title_2.setText(real_number + "." + bean.getContent());
            txt_practise_title_2.setVisibility(View.VISIBLE);

            if (bean.getImg() != null && !"".equals(bean.getImg())) {
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                // Tapping the question image opens it in ImageShowActivity.
                img_pic.setOnClickListener(v -> ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg()));
            } else {
                img_pic.setVisibility(View.GONE);
            }

            // Analysis mode shows the explanation text and its images, reveals the AI button and
            // compares the stored answer with the correct one.
            if (examType == 2) {

                txt_answer.setText(bean.getAnalysis());

                StringUtils.setLinearLayoutImage(activity, pic_layout, bean.getAnalysis_image());

                layout_analysis.setVisibility(View.VISIBLE);

                btn_ai_answer.setVisibility(View.VISIBLE);

                dialogHelper = new DialogHelper();


                item_right_answer.setText(bean.getAnswers());
                String s = SimulationTestDetailsActivity.myAnswer.get(real_number - 1);
                item_mine_answer.setText(s);
                // The stored answer turns green only when the whole string equals the correct
                // answer string, so key order and separators must match; otherwise it turns
                // yellow.
                item_mine_answer.setTextColor(activity.getResources().getColor(s.equals(bean.getAnswers()) ? R.color.main_green : R.color.main_yellow));
            }
        }
    }

    /**
     * Kept as a field because the item listener reads rows back from it.
     */
    CanRVAdapter adapter;

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView, R.layout.item_practise_day) {

            @Override
            protected void setView(CanHolderHelper helper, int position, ExamBean.DataBean.ListBean.OptionBean bean) {
                // In analysis mode the colour ignores the option's sel flag. Keys in the correct
                // answer are green, other keys in the user's answer are yellow, and the rest are
                // neutral. The question's own my_answer is used first, and the shared list entry
                // only when my_answer is null or empty. The parameter bean is the option, so the
                // question is reached through SimulationXFragment.this.
                if (examType == 2) {
                    String my_answer = SimulationXFragment.this.bean.getMy_answer();
                    String s = SimulationTestDetailsActivity.myAnswer.get(real_number - 1);

                    if (my_answer == null || "".equals(my_answer)) {
                        my_answer = s;
                    }

                    String answers = SimulationXFragment.this.bean.getAnswers();
                    // The key comes from the row position, so the option order must line up with
                    // the keys used in the answer strings.
                    String key = StringUtils.positionToWord(position);
                    if (DialogHelper.isContains(answers, key)) {
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                    } else if (DialogHelper.isContains(my_answer, key)) {
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_w);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_yellow);
                    } else {
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                    }
                } else {
                    // Practice mode only mirrors the sel flag that taps toggle.
                    if (bean.isSel()) {
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                    } else {
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                    }
                }

                helper.setText(R.id.item_answer, bean.getKey() + "." + bean.getValue());

                ImageView imageView = helper.getImageView(R.id.img_pic);
                // An option image is shown only when its URL is non-null and non-empty.
                if (bean.getImg() != null && !"".equals(bean.getImg())) {
                    imageView.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, bean.getImg(), imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Whole-row taps are registered only outside analysis mode, which keeps analysis
                // read-only. Image taps work in both modes.
                if (examType != 2) {
                    helper.setItemChildClickListener(R.id.item);
                }
                helper.setItemChildClickListener(R.id.img_pic);
            }
        };

        mRecyclerView.setAdapter(adapter);

        if (bean != null) {
            List<ExamBean.DataBean.ListBean.OptionBean> options = bean.getOptions();

            if (options != null) {
                for (ExamBean.DataBean.ListBean.OptionBean option : options) {
                    // Options whose key occurs as a substring of the stored answer are
                    // preselected, so coming back to a question restores its choices. This is
                    // skipped when the shared list has no entry for this number.
                    if (SimulationTestDetailsActivity.myAnswer != null && SimulationTestDetailsActivity.myAnswer.size() >= real_number) {
                        if (SimulationTestDetailsActivity.myAnswer.get(real_number - 1).contains(option.getKey())) {
                            option.setSel(true);
                        }
                    }
                }
            }
            adapter.setList(options);
        }

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // Here bean is the tapped option, not the question.
                ExamBean.DataBean.ListBean.OptionBean bean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position);

                if (view.getId() == R.id.img_pic) {
                    // The image view is taken from the laid-out row at this position and passed on
                    // to the viewer.
                    ImageView imageView = (ImageView) mRecyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.img_pic);
                    ImageShowActivity.startImageActivity(activity, imageView, bean.getImg());
                } else if (view.getId() == R.id.item) {
                    if (!bean.isSel()) {
                        bean.setSel(true);
                    } else {
                        bean.setSel(false);
                    }
                    adapter.notifyDataSetChanged();

                    // The whole answer is rebuilt from every row's sel flag, in list order. For
                    // example, with rows 0 and 2 selected it becomes key0 + "," + key2 + ",", and
                    // the trailing comma is then cut. With nothing selected it stays empty and no
                    // cut is made.
                    String s = "";

                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        ExamBean.DataBean.ListBean.OptionBean item = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i);
                        if (item.isSel()) {
                            s = s + StringUtils.positionToWord(i) + ",";
                        }
                    }
                    if (s.contains(",")) {
                        s = s.substring(0, s.length() - 1);
                    }

                    // The answer is written back only when the shared list has an entry for this
                    // number. Event 66 is posted either way.
                    if (SimulationTestDetailsActivity.myAnswer != null && SimulationTestDetailsActivity.myAnswer.size() >= real_number) {
                        SimulationTestDetailsActivity.myAnswer.set(real_number - 1, s);
                    }
                    EventBus.getDefault().post(new EventBusBean(66));
                }
            }
        });
    }

    private void getAiAnalysis() {
        if (bean == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        // The question id is sent, with child_id fixed to "0".
        map.put("question_id", bean.getQuestion_id());
        map.put("child_id", "0");
        okHttpHelper.requestPost("https://api.example/ai/analysis", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void response(String s) {
                {
                    // Each response lowers the shared usable_count by one before it is parsed. The
                    // result text reaches the dialog only when data is present and the result is
                    // non-empty. start and error do nothing.
                    SimulationTestDetailsActivity.usable_count--;

                    AiAnalysisBean bean = MGson.newGson().fromJson(s, AiAnalysisBean.class);
                    if (bean.getData() != null && !StringUtils.isEmpty(bean.getData().getResult())) {
                        dialogHelper.setAiAnalysis(bean.getData().getResult());
                    }
                }
            }

            @Override
            public void error() {
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // When the fragment is visible and has a question, an event with code 6 is posted carrying
        // the question number as a string.
        if (isVisible) {
            if (bean != null) {
                EventBus.getDefault().post(new EventBusBean(6, String.valueOf(real_number)));
            }
        }
    }
}
