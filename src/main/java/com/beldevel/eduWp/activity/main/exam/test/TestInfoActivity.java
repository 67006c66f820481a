/*
 * Shows a paper's summary and its question-type breakdown, then hands off to the practice screen.
 * The launcher passes type, id and title as extras, and setTitle, setBasicData, start and getInfo
 * each read them back from the intent instead of caching them. setData first fills the heading and
 * the start-time visibility from the extras. getInfo then fetches the paper by id and fills the
 * totals and one description row for each question type the server lists. Type 1 means practice
 * mode; any other value shows the start-time line and uses the test title.
 */
package com.beldevel.eduWp.activity.main.exam.test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.test.practise.PractiseTestActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.PaperInfoBean;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;
import java.util.List;

public class TestInfoActivity extends BaseActivity {

    /**
     * type selects practice (1) or test mode. id is the paper id, later sent as paper_id. title is
     * shown as the heading and forwarded to the practice screen.
     */
    public static void activityTo(Activity activity, int type, String title, int id) {
        Intent i = new Intent(activity, TestInfoActivity.class);
        i.putExtra("type", type);
        i.putExtra("id", id);
        i.putExtra("title", title);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_question_num)
    TextView txt_question_num;
    @BindView(R.id.txt_question_score)
    TextView txt_question_score;
    @BindView(R.id.txt_question_time)
    TextView txt_question_time;
    @BindView(R.id.txt_start_time)
    TextView txt_start_time;
    @BindView(R.id.txt_desc_1)
    TextView txt_desc_1;
    @BindView(R.id.txt_desc_2)
    TextView txt_desc_2;
    @BindView(R.id.txt_desc_3)
    TextView txt_desc_3;
    @BindView(R.id.txt_desc_4)
    TextView txt_desc_4;
    @BindView(R.id.txt_desc_5)
    TextView txt_desc_5;
    @BindView(R.id.txt_desc_6)
    TextView txt_desc_6;
    @BindView(R.id.txt_desc_7)
    TextView txt_desc_7;
    @BindView(R.id.txt_desc_8)
    TextView txt_desc_8;
    @BindView(R.id.txt_desc_9)
    TextView txt_desc_9;
    @BindView(R.id.txt_desc_10)
    TextView txt_desc_10;

    @Override
    protected int getLayoutId() {
        return R.layout.acty_exam_test_info;
    }

    @Override
    protected String setTitle() {
        // A missing type extra defaults to 1, the same default used everywhere in this class, so
        // an intent without it behaves as practice mode.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            return getTxtString(R.string.exam_true_topic_practise_info);
        } else {
            return getTxtString(R.string.exam_test_info);
        }
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {
        setBasicData();
        getInfo();
    }

    public void setBasicData() {
        int type = getIntent().getIntExtra("type", 1);
        // getInfo sets txt_start_time's text in every mode, but only this line makes it visible,
        // and only for non-practice types.
        if (type != 1) {
            txt_start_time.setVisibility(View.VISIBLE);
        }
        txt_title.setText(getIntent().getStringExtra("title"));
    }

    @OnClick(R.id.btn_start)
    void start() {
        // Forwards the same extras with the same defaults, so the practice screen gets the paper
        // this screen describes.
        PractiseTestActivity.activityTo(activity,
                getIntent().getIntExtra("type", 1),
                getIntent().getStringExtra("title"),
                getIntent().getIntExtra("id", 0));
    }

    public void getInfo() {
        HashMap<String, String> map = new HashMap<>();
        // A missing id extra is sent as paper id 0.
        map.put("paper_id", String.valueOf(getIntent().getIntExtra("id", 0)));
        okHttpHelper.requestGet("https://api.learnhub.example/v2/paper/info", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                // The loading dialog opened here is closed on both the error and response paths. A
                // failure shows nothing else and leaves the fields unfilled.
                showLoading("获取中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String result) {
                hideLoading();
                PaperInfoBean bean = MGson.newGson().fromJson(result, PaperInfoBean.class);
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        // beg_time is treated as seconds and scaled to milliseconds. The L suffix
                        // makes the product long, so a value such as 3,000,000 gives 3,000,000,000
                        // instead of overflowing int.
                        txt_start_time.setText("开始测验时间：" + StringUtils.formatDate(bean.getData().getPaper().getBeg_time() * 1000L));
                        txt_question_num.setText("试题量：" + bean.getData().getPaper().getQues_num());
                        txt_question_score.setText("总分：" + bean.getData().getPaper().getScore_num());
                        txt_question_time.setText("时间：" + StringUtils.gennerTimeMinuteNew_(bean.getData().getPaper().getDuration()));
                        List<PaperInfoBean.DataBean.ListBean> list = bean.getData().getLists();
                        if (list != null) {
                            // Each list entry is matched by its type code to one fixed slot: A1,
                            // A2, A3, A4, C, M1, B1, X, Z1 and Z2 map to slots 1 to 10, each
                            // pairing txt_desc_N with layout_N. This code only ever makes slots
                            // visible, so slots for types missing from the list keep whatever
                            // visibility the layout gives them. An unknown code is skipped, and a
                            // repeated code overwrites its slot's text with the later entry.
                            for (PaperInfoBean.DataBean.ListBean listBean : list) {
                                if ("A1".equals(listBean.getType())) {
                                    txt_desc_1.setVisibility(View.VISIBLE);
                                    findViewById(R.id.layout_1).setVisibility(View.VISIBLE);
                                    // Each description puts the entry's question count and total
                                    // score ahead of a fixed explanation of that format; for
                                    // example, nums 20 and scores 40 place 20 and 40 in the text.
                                    txt_desc_1.setText("共" + listBean.getNums() + "题，共" + listBean.getScores() + "分。1个题干和多个选项，题干以叙述式单句出现，只有1个是正确答案。");
                                } else if ("A2".equals(listBean.getType())) {
                                    txt_desc_2.setVisibility(View.VISIBLE);
                                    findViewById(R.id.layout_2).setVisibility(View.VISIBLE);
                                    txt_desc_2.setText("共" + listBean.getNums() + "题，共" + listBean.getScores() + "分。1个题干和多个选项，题干以叙述式单句出现，只有1个是正确答案。");
                                } else if ("A3".equals(listBean.getType())) {
                                    txt_desc_3.setVisibility(View.VISIBLE);
                                    findViewById(R.id.layout_3).setVisibility(View.VISIBLE);
                                    txt_desc_3.setText("共" + listBean.getNums() + "题，共" + listBean.getScores() + "分。1个题干和多个问题，题干以叙述式单句出现，每个问题有多个选项，且只有1个是正确答案。");
                                } else if ("A4".equals(listBean.getType())) {
                                    txt_desc_4.setVisibility(View.VISIBLE);
                                    findViewById(R.id.layout_4).setVisibility(View.VISIBLE);
                                    txt_desc_4.setText("共" + listBean.getNums() + "题，共" + listBean.getScores() + "分。1个题干和多个问题，题干以叙述式单句出现，每个问题有多个选项，且只有1个是正确答案。");
                                } else if ("C".equals(listBean.getType())) {
                                    txt_desc_5.setVisibility(View.VISIBLE);
                                    findViewById(R.id.layout_5).setVisibility(View.VISIBLE);
                                    // C and M1 reuse the explanation text of A3 and A4; only the
                                    // slot differs.
                                    txt_desc_5.setText("共" + listBean.getNums() + "题，共" + listBean.getScores() + "分。1个题干和多个问题，题干以叙述式单句出现，每个问题有多个选项，且只有1个是正确答案。");
                                } else if ("M1".equals(listBean.getType())) {
                                    txt_desc_6.setVisibility(View.VISIBLE);
                                    findViewById(R.id.layout_6).setVisibility(View.VISIBLE);
                                    txt_desc_6.setText("共" + listBean.getNums() + "题，共" + listBean.getScores() + "分。1个题干和多个问题，题干以叙述式单句出现，每个问题有多个选项，且只有1个是正确答案。");
                                } else if ("B1".equals(listBean.getType())) {
                                    txt_desc_7.setVisibility(View.VISIBLE);
                                    findViewById(R.id.layout_7).setVisibility(View.VISIBLE);
                                    txt_desc_7.setText("共" + listBean.getNums() + "题，共" + listBean.getScores() + "分。1个题干和多个问题，题干为多个选项，每个问题有多个选项，且只有1个是正确答案。");
                                } else if ("X".equals(listBean.getType())) {
                                    txt_desc_8.setVisibility(View.VISIBLE);
                                    findViewById(R.id.layout_8).setVisibility(View.VISIBLE);
                                    txt_desc_8.setText("共" + listBean.getNums() + "题，共" + listBean.getScores() + "分。1个题干和多个选项，题干以叙述式单句出现，有多个是正确答案。");
                                } else if ("Z1".equals(listBean.getType())) {
                                    txt_desc_9.setVisibility(View.VISIBLE);
                                    findViewById(R.id.layout_9).setVisibility(View.VISIBLE);
                                    txt_desc_9.setText("共" + listBean.getNums() + "题，共" + listBean.getScores() + "分。1个题干和多个选项，题干以叙述式单句出现，只有1个是正确答案。");
                                } else if ("Z2".equals(listBean.getType())) {
                                    txt_desc_10.setVisibility(View.VISIBLE);
                                    findViewById(R.id.layout_10).setVisibility(View.VISIBLE);
                                    // Z2's explanation is the shortest and refers to answering
                                    // from given material.
                                    txt_desc_10.setText("共" + listBean.getNums() + "题，共" + listBean.getScores() + "分。根据材料回答问题。");
                                }
                            }
                        }
                    }
                } else {
                    // A nonzero code shows the mapped error message; the loading dialog was
                    // already closed at the top of this callback.
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }
}
