/*
 * Shows one B1-style question group: a shared list of options and a list of child questions. Each
 * child row draws its own grid of option buttons that read and write a static answer list on
 * SimulationTestDetailsActivity. The group arrives as JSON in the fragment arguments and is parsed
 * in onCreate; setData then fills the group picture, the shared option list and the child list.
 * Mode 2 shows each child's right answer, stored answer and analysis, and blocks taps, while other
 * modes let taps set or clear answers. Answer slots are indexed by absolute question number minus
 * one, derived from real_number and each child's position.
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
 * 各科目练习 B1数据处理
 */
public class SimulationB1Fragment extends BaseFragment {

    /**
     * adapter holds the shared option list built by the one-argument setRecyclerView; b1Adapter
     * lists the child questions, and its item count is reused to turn a child position into a
     * question number.
     */
    private CanRVAdapter adapter, b1Adapter;
    @BindView(R.id.layout_left)
    NestedScrollView layout_left;
    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;
    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;
    @BindView(R.id.questionRecyclerView)
    RecyclerView questionRecyclerView;
    @BindView(R.id.question2RecyclerView)
    RecyclerView question2RecyclerView;
    @BindView(R.id.b1RecyclerView)
    RecyclerView b1RecyclerView;

    @BindView(R.id.img_pic)
    ImageView img_pic;
    @BindView(R.id.img_pic_2)
    ImageView img_pic_2;

    /**
     * Question group parsed from the argument JSON; it stays null when the arguments carry no
     * JSON, and most methods then skip their work.
     */
    private ExamBean.DataBean.ListBean bean;
    /**
     * Created only in mode 2 by setBasicData; the AI analysis button that uses it is shown only in
     * that mode.
     */
    private DialogHelper dialogHelper;
    /**
     * The code treats this as the number of the last child question, not the first: the last child
     * gets real_number and earlier children count down from it.
     */
    private int real_number;// 起始题号
    private int examType;// 测试类型 1练习  2模拟

    /**
     * Packs the start number, the group serialised with Gson and the mode into the arguments,
     * which onCreate reads back.
     */
    public static SimulationB1Fragment getInstance(int realNumber, ExamBean.DataBean.ListBean bean, int type) {
        SimulationB1Fragment practiseAB2Fragment = new SimulationB1Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("real_number", realNumber);
        bundle.putString("json", new Gson().toJson(bean));
        bundle.putInt("type", type);

        practiseAB2Fragment.setArguments(bundle);
        return practiseAB2Fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // A missing bundle and a stored 0 both end up as 1.
        real_number = bundle != null ? bundle.getInt("real_number", 1) : 1;
        real_number = real_number == 0 ? 1 : real_number;

        examType = bundle != null ? bundle.getInt("type", 0) : 0;

        // With no bundle the JSON is empty, so bean stays null and later setup skips its data.
        String json = bundle != null ? bundle.getString("json") : "";
        if (!TextUtils.isEmpty(json)) {
            bean = new Gson().fromJson(json, ExamBean.DataBean.ListBean.class);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        // Posts event code 6 with the range of question numbers this group covers; e.g.
        // real_number 10 with 3 children gives "8-10".
        if (isVisible && bean != null) {
            String range = (real_number - bean.getChild().size() + 1) + "-" + real_number;
            EventBus.getDefault().post(new EventBusBean(6, range));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practise_simulator;
    }

    @Override
    protected String setTitle() {
        return null;
    }


    /**
     * setBasicData runs first because it creates dialogHelper, which the child list's AI button
     * later uses.
     */
    @Override
    protected void setData() {
        // 设置左边 数据
        setBasicData();

        // Mode 2 fills question2RecyclerView; other modes fill questionRecyclerView.
        if (examType == 2) {
            setRecyclerView(question2RecyclerView);
        } else {
            setRecyclerView(questionRecyclerView);
        }

        // 设置B1 结果
        setB1RecyclerView();
    }

    /**
     * 设置 左侧数据
     */
    public void setBasicData() {
        // In modes other than 2 the first title is hidden and img_pic shows the group picture; in
        // mode 2 the whole left panel is hidden and img_pic_2 shows it instead. A null or empty
        // picture hides the image view, and a tap on a shown picture opens it in
        // ImageShowActivity.
        if (bean != null) {
            if (examType != 2) {
                txt_practise_title_1.setVisibility(View.GONE);

                if (bean.getImg() != null && !"".equals(bean.getImg())) {
                    img_pic.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, bean.getImg(), img_pic);

                    img_pic.setOnClickListener(view -> ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg()));
                } else {
                    img_pic.setVisibility(View.GONE);
                }
            } else {
                layout_left.setVisibility(View.GONE);

                if (bean.getImg() != null && !"".equals(bean.getImg())) {
                    img_pic_2.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, bean.getImg(), img_pic_2);

                    img_pic_2.setOnClickListener(view -> ImageShowActivity.startImageActivity(activity, img_pic_2, bean.getImg()));
                } else {
                    img_pic_2.setVisibility(View.GONE);
                }

                dialogHelper = new DialogHelper();
            }
        }
    }


    /**
     * 设置 选择 条件
     */
    public void setRecyclerView(RecyclerView mRecyclerView) {
        //布局（纵向：LinearLayout.VERTICAL || 横向：LinearLayout.HORIZONTAL）
        RecyclerViewHelp.setVertical(activity, mRecyclerView);

        // Each row shows "key.value" text and an optional picture; the selection marker img_sel is
        // always hidden here, so this list only displays the options.
        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ExamBean.DataBean.ListBean.OptionBean bean) {
                helper.setVisibility(R.id.img_sel, View.GONE);// 第一排 色块 隐藏

                helper.setText(R.id.item_answer, bean.getKey() + "." + bean.getValue());

                ImageView img_pic = helper.getImageView(R.id.img_pic);
                if (bean.getImg() != null && !"".equals(bean.getImg())) {
                    img_pic.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                } else {
                    img_pic.setVisibility(View.GONE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only the picture is clickable, and the listener below opens the tapped option's
                // picture.
                helper.setItemChildClickListener(R.id.img_pic);
            }
        };
        mRecyclerView.setAdapter(adapter);
        if (bean != null) {
            adapter.setList(bean.getOptions());
        }

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                ExamBean.DataBean.ListBean.OptionBean optionBean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position);
                ImageView img_pic = (ImageView) mRecyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.img_pic);
                ImageShowActivity.startImageActivity(activity, img_pic, optionBean.getImg());
            }
        });
    }

    /**
     * 设置 B 条件
     */
    public void setB1RecyclerView() {
        b1RecyclerView.setVisibility(View.VISIBLE);
        //布局（纵向：LinearLayout.VERTICAL || 横向：LinearLayout.HORIZONTAL）
        RecyclerViewHelp.setVertical(activity, b1RecyclerView);

        // One row per child question; each row embeds its own grid of the shared options through
        // the five-argument setRecyclerView.
        b1Adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.ChildBean>(b1RecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ExamBean.DataBean.ListBean.ChildBean bean) {

                // Counts back from real_number so that the last row gets real_number; e.g.
                // real_number 10, 3 children and position 0 give 10 - (3 - 1 - 0) = 8.
                int myPosition = real_number - (getList().size() - 1 - position);

                helper.setVisibility(R.id.img_sel, View.GONE);
                helper.setText(R.id.item_answer, myPosition + "." + bean.getContent());
                helper.getTextView(R.id.item_answer).getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                helper.setVisibility(R.id.mRecyclerView, View.VISIBLE);
                // Every child row reuses the same option objects, so their sel flags are cleared
                // before each row's grid is built; the grid's colours come from the stored
                // answers, not from these flags.
                for (ExamBean.DataBean.ListBean.OptionBean option : SimulationB1Fragment.this.bean.getOptions()) {
                    option.setSel(false);
                }
                setRecyclerView(helper.getView(R.id.mRecyclerView), SimulationB1Fragment.this.bean.getOptions(), myPosition, bean.getAnswers(), position);

                ImageView img_pic = helper.getImageView(R.id.img_pic);
                if (bean.getImg() != null && !"".equals(bean.getImg())) {
                    img_pic.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                } else {
                    img_pic.setVisibility(View.GONE);
                }

                // Mode 2 reveals the right answer, the analysis text (or the not_analysis string
                // when it is empty), its images and the AI button.
                if (examType == 2) {
                    helper.setVisibility(R.id.layout_analysis, View.VISIBLE);

                    helper.setVisibility(R.id.btn_ai_answer, View.VISIBLE);
                    helper.setText(R.id.item_right_answer, bean.getAnswers());
                    helper.setText(R.id.txt_answer, TextUtils.isEmpty(bean.getAnalysis()) ? getTxtString(R.string.not_analysis) : bean.getAnalysis());

                    StringUtils.setLinearLayoutImage(activity, helper.getView(R.id.pic_layout), bean.getAnalysis_image());

                    // 我的答案
                    String mineAnswer = SimulationTestDetailsActivity.myAnswer.get(myPosition - 1);
                    // The stored answer for this question sits at index myPosition - 1. It shows
                    // green when it equals the right answer and yellow otherwise, an empty answer
                    // included.
                    helper.setText(R.id.item_mine_answer, mineAnswer);
                    helper.setTextColorRes(R.id.item_mine_answer, bean.getAnswers().equals(mineAnswer) ? R.color.main_green : R.color.main_yellow);
                }

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // The child's picture and its AI button both route to the item listener below,
                // which tells them apart by view id.
                helper.setItemChildClickListener(R.id.img_pic);
                helper.setItemChildClickListener(R.id.btn_ai_answer);
            }
        };
        b1RecyclerView.setAdapter(b1Adapter);
        if (bean != null) {
            b1Adapter.setList(bean.getChild());
        }

        b1Adapter.setOnItemListener(new CanOnItemListener() {

            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                ExamBean.DataBean.ListBean.ChildBean childBean = (ExamBean.DataBean.ListBean.ChildBean) b1Adapter.getItem(position);
                switch (v.getId()) {
                    case R.id.btn_ai_answer:
                        // While AI uses remain, the request starts and the dialog opens at once,
                        // and the result is filled into that dialog when the response arrives.
                        // With none left, event code 82 is posted instead.
                        if (SimulationTestDetailsActivity.usable_count > 0) {
                            // 请求数据
                            getAiAnalysis(String.valueOf(childBean.getId()));

                            // 展示弹窗
                            dialogHelper.showAiDialog(activity);
                        } else {
                            EventBus.getDefault().post(new EventBusBean(82));
                        }
                        break;

                    case R.id.img_pic:
                        ImageView img_pic = (ImageView) b1RecyclerView.getLayoutManager()
                                .findViewByPosition(position)
                                .findViewById(R.id.img_pic);
                        ImageShowActivity.startImageActivity(activity, img_pic, childBean.getImg());
                        break;
                }
            }

        });
    }


    /**
     * 选择 ABC
     */
    public void setRecyclerView(RecyclerView mRecyclerView,
                                List<ExamBean.DataBean.ListBean.OptionBean> data,
                                int number,
                                String rightAnswer,
                                int parentPosition) {
        // Options are laid out four per row.
        RecyclerViewHelp.setGrid(activity, mRecyclerView, 4);

        CanRVAdapter adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView, R.layout.item_exam_option) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ExamBean.DataBean.ListBean.OptionBean bean) {
                // In mode 2 each option's positionToWord string is checked against the right
                // answer first. A correct stored answer therefore shows only green, and a wrong
                // one shows its option yellow beside the green right one.
                if (examType == 2) { // 模拟考


                    String mineAnswer = SimulationTestDetailsActivity.myAnswer.get(number - 1);
                    String word = StringUtils.positionToWord(position);
                    if (word.equals(rightAnswer)) {// 正确答案 绿色
                        helper.setBackgroundRes(R.id.img_sel, R.drawable.circle_green);
                        helper.setTextColorRes(R.id.item_answer, R.color.white);
                    } else if (word.equals(mineAnswer)) { // 我的答案 黄色
                        helper.setBackgroundRes(R.id.img_sel, R.drawable.circle_yellow);
                        helper.setTextColorRes(R.id.item_answer, R.color.white);
                    } else {// 白色
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                    }

                } else { // 练习
                    // In other modes only the option matching the stored answer for this question
                    // is green; a null answer list leaves every option plain.
                    if (SimulationTestDetailsActivity.myAnswer != null
                            && StringUtils.positionToWord(position).equals(SimulationTestDetailsActivity.myAnswer.get(number - 1))) {
                        helper.setBackgroundRes(R.id.img_sel, R.drawable.circle_green);
                        helper.setTextColorRes(R.id.item_answer, R.color.white);
                    } else {
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                    }

                }
                helper.setText(R.id.item_answer, bean.getKey());

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Without this registration, mode 2 options send no clicks, so answers there are
                // read-only.
                if (examType != 2) // 模拟考试不能点击
                    helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setList(data);

        adapter.setOnItemListener(new CanOnItemListener() {

            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);

                // Recomputes the question number from b1Adapter's item count, using the same
                // countdown as the child rows.
                int myPosition = real_number - (b1Adapter.getItemCount() - 1 - parentPosition);

                ExamBean.DataBean.ListBean.OptionBean bean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position);

                // Three cases follow. An empty slot stores the tapped option. Tapping the option
                // whose key equals the stored answer clears the slot to an empty string. Any other
                // option replaces the stored answer. Before storing, the sel flags are reset so
                // that only the tapped option is marked.
                if (SimulationTestDetailsActivity.myAnswer != null && SimulationTestDetailsActivity.myAnswer.size() >= parentPosition) {
                    String myAnswer = SimulationTestDetailsActivity.myAnswer.get(myPosition - 1);
                    if (TextUtils.isEmpty(myAnswer)) {// 没有答案
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            ((ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i)).setSel(false);
                        }
                        bean.setSel(true);
                        SimulationTestDetailsActivity.myAnswer.set(myPosition - 1, StringUtils.positionToWord(position));
                    } else {
                        if (myAnswer.equals(bean.getKey())) {// 取消选项
                            bean.setSel(false);
                            if (SimulationTestDetailsActivity.myAnswer != null && SimulationTestDetailsActivity.myAnswer.size() >= myPosition) {
                                SimulationTestDetailsActivity.myAnswer.set(myPosition - 1, "");
                            }
                        }
                        // 选择选项
                        else {
                            // 设置选中效果
                            for (int i = 0; i < adapter.getItemCount(); i++) {
                                ((ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i)).setSel(false);
                            }
                            bean.setSel(true);

                            // 刷新结果
                            if (SimulationTestDetailsActivity.myAnswer != null && SimulationTestDetailsActivity.myAnswer.size() >= myPosition) {
                                SimulationTestDetailsActivity.myAnswer.set(myPosition - 1, StringUtils.positionToWord(position));
                            }


                        }
                    }
                }

                // 刷新列表
                EventBus.getDefault().post(new EventBusBean(66));
                // Redraws the grid so its colours follow the updated answer slot; event code 66
                // has just been posted for other listeners.
                adapter.notifyDataSetChanged();
            }

        });
    }


    /**
     * 获取 AI解析
     */
    private void getAiAnalysis(String childId) {
        // Without a group there is no question_id to send, so nothing is requested.
        if (bean == null) return;

        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", bean.getQuestion_id());
        map.put("child_id", childId);
        // Sends the group's question_id together with the tapped child's id.
        okHttpHelper.requestPost("https://api.example/ai/analysis", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {


            }

            @Override
            public void response(String response) {
                // A use is counted only when a response arrives; the error callback does nothing,
                // so usable_count stays unchanged then.
                SimulationTestDetailsActivity.usable_count--;

                AiAnalysisBean bean = MGson.newGson().fromJson(response, AiAnalysisBean.class);
                // The dialog is filled only when the response holds a non-empty result.
                if (bean.getData() != null && !StringUtils.isEmpty(bean.getData().getResult()))
                    dialogHelper.setAiAnalysis(bean.getData().getResult());
            }

            @Override
            public void error() {

            }
        });
    }

}
