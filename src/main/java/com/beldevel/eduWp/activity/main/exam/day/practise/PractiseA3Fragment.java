/*
 * Shows one shared-stem question group for the daily practice. The stem text and image sit in a
 * top panel that the drag handle resizes, and below it each child question has its own
 * single-choice option list. Children are numbered backwards from real_number, so the last child
 * carries it. Answers are read from and written to the static PractiseActivity.myAnswer list at
 * index number - 1. Arguments arrive as a number and a JSON copy of the question and are parsed in
 * onCreate; setData then finds the views and fills them, and lazyLoad posts the range label when
 * the page is visible.
 */
package com.beldevel.eduWp.activity.main.exam.day.practise;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.google.gson.Gson;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.mine.ImageShowActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.ExamBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 每日一练 共用题干题（A3/A4/P/C/M1）：题干在上，每个子题各有自己的单选项。
 */
public class PractiseA3Fragment extends BaseFragment {

    /**
     * These view fields are filled in setData by findViewById, so they are null until then.
     */
    TextView txt_title_type_img;
    TextView txt_practise_title_1;
    TextView txt_practise_title_2;
    ImageView img_pic;
    LinearLayout layout_top;
    ImageView btn_drag;
    RecyclerView mRecyclerView;

    CanRVAdapter adapter;

    private ExamBean.DataBean.ListBean bean;
    /**
     * Number of the group's last child question; earlier children count back from it.
     */
    private int real_number;
    /**
     * Float.MIN_VALUE marks "no previous move"; it is reset on ACTION_UP so the next drag starts
     * fresh.
     */
    float lastY = Float.MIN_VALUE;

    /**
     * The bean travels as JSON in the arguments, so each fragment parses its own copy in onCreate.
     */
    public static PractiseA3Fragment getInstance(int num, ExamBean.DataBean.ListBean bean) {
        PractiseA3Fragment fragment = new PractiseA3Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("real_number", num);
        bundle.putString("json", new Gson().toJson(bean));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments or a number of 0 both fall back to 1.
        real_number = args != null ? args.getInt("real_number", 1) : 1;
        real_number = real_number == 0 ? 1 : real_number;
        String json = args != null ? args.getString("json") : "";
        // Missing or empty JSON leaves bean null; setBasicData, setRecyclerView and lazyLoad all
        // skip their bean-dependent work in that case.
        if (!TextUtils.isEmpty(json)) {
            bean = new Gson().fromJson(json, ExamBean.DataBean.ListBean.class);
        }
        super.onCreate(savedInstanceState);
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
    protected void setData() {
        txt_title_type_img = view.findViewById(R.id.txt_title_type_img);
        txt_practise_title_1 = view.findViewById(R.id.txt_practise_title_1);
        txt_practise_title_2 = view.findViewById(R.id.txt_practise_title_2);
        img_pic = view.findViewById(R.id.img_pic);
        layout_top = view.findViewById(R.id.layout_top);
        btn_drag = view.findViewById(R.id.btn_drag);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        // The views must be found before these three run, since each uses them.
        dragLayout();
        setBasicData();
        setRecyclerView();
    }

    /**
     * Same drag handle as the sibling pages: dragging resizes the stem panel.
     */
    public void dragLayout() {
        btn_drag.setOnTouchListener((v, event) -> {
            // Each move resizes by the distance since the last event. Growth is allowed only while
            // the panel is below the screen height minus 200dp minus 30dp, and shrinking only
            // while it is above 200dp. The test uses the height before the step, so one step can
            // pass a bound.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                if (lastY != Float.MIN_VALUE) {
                    final float dist = event.getRawY() - lastY;
                    int maxHeight = Utils.dip2px(activity, 200.0F);
                    int height = Utils.getScreenHeight(activity) - maxHeight - Utils.dip2px(activity, 30.0F);
                    if ((layout_top.getHeight() < height && dist > 0) || (layout_top.getHeight() > maxHeight && dist < 0)) {
                        // The captured dist is applied later through post, adding to whatever
                        // height the layout params hold at that moment.
                        layout_top.post(() -> {
                            ViewGroup.LayoutParams params = layout_top.getLayoutParams();
                            params.height = (int) (params.height + dist);
                            layout_top.setLayoutParams(params);
                        });
                    }
                }
                // lastY updates on every move, even when no resize happens, so each distance is
                // measured from the previous event only.
                lastY = event.getRawY();
            }
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                lastY = Float.MIN_VALUE;
            }
            // Returning true consumes every event, including ACTION_DOWN, which keeps the move
            // events coming to this listener.
            return true;
        });
    }

    /**
     * "8-10" for three children ending at 10, "10" for a single child.
     */
    private String getRange() {
        // Null children count as 0, giving just the number.
        int size = bean.getChild() == null ? 0 : bean.getChild().size();
        return size > 1 ? (real_number - size + 1) + "-" + real_number : String.valueOf(real_number);
    }

    public void setBasicData() {
        if (bean != null) {
            // A3 and A4 share the label "A3/A4"; any other type is shown as is.
            txt_title_type_img.setText("A3".equals(bean.getType()) || "A4".equals(bean.getType()) ? "A3/A4" : bean.getType());
            txt_practise_title_1.setText("(" + getRange() + "题共用题干)");
            txt_practise_title_2.setText(bean.getContent());
            txt_practise_title_2.setVisibility(View.VISIBLE);
            // The image is shown only when non-null and non-empty, and tapping it opens the
            // full-size viewer.
            if (bean.getImg() != null && !"".equals(bean.getImg())) {
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                img_pic.setOnClickListener(v -> ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg()));
            } else {
                img_pic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 子题列表，每行带自己的选项
     */
    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.ChildBean>(mRecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ExamBean.DataBean.ListBean.ChildBean item) {
                // The last row gets real_number and earlier rows count back. For example, 3
                // children with real_number 10 gives row 0 → 10 - (3 - 1 - 0) = 8.
                int number = real_number - (adapter.getItemCount() - 1 - position);
                // The child row reuses the option layout, hiding the selection icon and showing
                // the numbered stem in bold.
                helper.setVisibility(R.id.img_sel, View.GONE);
                helper.setText(R.id.item_answer, number + "." + item.getContent());
                helper.getTextView(R.id.item_answer).getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ImageView img = helper.getImageView(R.id.img_pic);
                if (item.getImg() != null && !"".equals(item.getImg())) {
                    img.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, item.getImg(), img);
                } else {
                    img.setVisibility(View.GONE);
                }
                helper.setVisibility(R.id.mRecyclerView, View.VISIBLE);
                // Each child gets its own nested option list, and number is passed along so its
                // answer lands at index number - 1.
                setOptionRecyclerView(helper.getView(R.id.mRecyclerView), item.getOptions(), number);
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only image taps are handled at the child level; option taps are handled inside
                // setOptionRecyclerView.
                helper.setItemChildClickListener(R.id.img_pic);
            }
        };
        mRecyclerView.setAdapter(adapter);
        if (bean != null) {
            adapter.setList(bean.getChild());
        }
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                ExamBean.DataBean.ListBean.ChildBean item = (ExamBean.DataBean.ListBean.ChildBean) adapter.getItem(position);
                ImageShowActivity.startImageActivity(activity, (ImageView) v, item.getImg());
            }
        });
    }

    /**
     * 子题选项（单选），答案写入 PractiseActivity.myAnswer[number - 1]
     */
    public void setOptionRecyclerView(RecyclerView recyclerView, List<ExamBean.DataBean.ListBean.OptionBean> options, int number) {
        RecyclerViewHelp.setVertical(activity, recyclerView);
        final CanRVAdapter optionAdapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(recyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper holder, int position, ExamBean.DataBean.ListBean.OptionBean o) {
                if (o.isSel()) {
                    holder.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                    holder.setTextColorRes(R.id.item_answer, R.color.main_green);
                } else {
                    holder.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                    holder.setTextColorRes(R.id.item_answer, R.color.main_333);
                }
                holder.setText(R.id.item_answer, o.getKey() + "." + o.getValue());
                ImageView img = holder.getImageView(R.id.img_pic);
                if (o.getImg() != null && !"".equals(o.getImg())) {
                    img.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, o.getImg(), img);
                } else {
                    img.setVisibility(View.GONE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper holder) {
                holder.setItemChildClickListener(R.id.item);
                holder.setItemChildClickListener(R.id.img_pic);
            }
        };
        recyclerView.setAdapter(optionAdapter);
        if (options != null) {
            for (ExamBean.DataBean.ListBean.OptionBean o : options) {
                // Restores the selection by matching each option's key against the stored answer.
                // If myAnswer is null or shorter than number, nothing is selected.
                o.setSel(PractiseActivity.myAnswer != null && PractiseActivity.myAnswer.size() >= number
                        && o.getKey().equals(PractiseActivity.myAnswer.get(number - 1)));
            }
        }
        optionAdapter.setList(options);
        optionAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                ExamBean.DataBean.ListBean.OptionBean item = (ExamBean.DataBean.ListBean.OptionBean) optionAdapter.getItem(position);
                if (v.getId() == R.id.img_pic) {
                    ImageShowActivity.startImageActivity(activity, (ImageView) v, item.getImg());
                    return;
                }
                // Tapping the selected option clears it and stores ""; tapping another option
                // makes it the only one selected. The stored value is
                // StringUtils.positionToWord(position), not the option's key.
                boolean sel = !item.isSel();
                for (int i = 0; i < optionAdapter.getItemCount(); i++) {
                    ((ExamBean.DataBean.ListBean.OptionBean) optionAdapter.getItem(i)).setSel(false);
                }
                item.setSel(sel);
                // When myAnswer is null or too short, the selection shows on screen but is not
                // recorded.
                if (PractiseActivity.myAnswer != null && PractiseActivity.myAnswer.size() >= number) {
                    PractiseActivity.myAnswer.set(number - 1, sel ? StringUtils.positionToWord(position) : "");
                }
                // The whole list is refreshed because the previous selection may be on another
                // row.
                optionAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Like the sibling pages: the visible page posts its question range as event 6.
        if (isVisible && bean != null) {
            // Nothing is posted when bean is null; the payload is the getRange text, for example
            // "8-10".
            EventBus.getDefault().post(new EventBusBean(6, getRange()));
        }
    }
}
