/*
 * Shows one multiple-choice practice question as a fragment page, with the same layout, argument
 * handling, drag-to-resize top panel and option list as the single-choice page. The question comes
 * in as JSON with its 1-based number and is parsed in onCreate; setData wires dragging, fills the
 * header and builds the list, in that order. Any number of options can be selected. After each tap
 * the selected row indices are joined into a comma-separated answer and written to the static
 * PractiseActivity.myAnswer list at index number minus 1. Clicks post no event; only becoming
 * visible does.
 */
package com.beldevel.eduWp.activity.main.exam.day.practise;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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

public class PractiseXFragment extends BaseFragment {

    @BindView(R.id.txt_title_type_img)
    TextView txt_title_type_img;
    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;
    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_pic)
    ImageView img_pic;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.btn_drag)
    ImageView btn_drag;


    /**
     * 1-based question number, never 0 after onCreate; minus 1 it indexes
     * PractiseActivity.myAnswer.
     */
    private int real_number;

    CanRVAdapter adapter;
    /**
     * Question parsed from the argument JSON; while it is null the header and list stay unfilled.
     */
    private ExamBean.DataBean.ListBean bean;

    /**
     * Previous raw Y of a drag, or the Float.MIN_VALUE marker when no drag is running.
     */
    float lastY = Float.MIN_VALUE;

    // Dragging the handle resizes the top panel between 200dp and the screen height minus 230dp
    public void dragLayout() {
        btn_drag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                    // The first move only records a starting point; later moves resize by the
                    // difference, so 520 after 500 grows the panel by 20px.
                    if (lastY != Float.MIN_VALUE) {
                        final float dist = event.getRawY() - lastY;
                        int dip200 = Utils.dip2px(activity,200);
                        int dip30 = Utils.dip2px(activity,30);
                        int maxHeight = Utils.getScreenHeight(activity)-dip200-dip30;
                        // Bounds are checked on the current height before dist is added: grow only
                        // below maxHeight, shrink only above 200dp.
                        if ((layout_top.getHeight() < maxHeight && dist > 0) ||
                                (layout_top.getHeight() > dip200 && dist < 0)) {
                            // Posted to the panel's queue; the height in the layout params is
                            // increased by dist and reapplied to trigger a new layout.
                            layout_top.post(new Runnable() {
                                @Override
                                public void run() {
                                    ViewGroup.LayoutParams layoutParams = layout_top.getLayoutParams();
                                    layoutParams.height = (int) (layoutParams.height+dist);
                                    layout_top.setLayoutParams(layoutParams);
                                }
                            });
                        }
                        view.invalidate();
                    }
                    // Updated on every move, in or out of bounds, so each delta is taken from the
                    // last finger position.
                    lastY = event.getRawY();
                }
                // Releasing clears the marker, so the next gesture starts fresh instead of jumping
                // by the gap.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    lastY = Float.MIN_VALUE;
                }
                return true;
            }
        });
    }

    /**
     * Packs the question number and the Gson JSON of the question into the arguments that onCreate
     * reads.
     */
    public static PractiseXFragment getInstance(int position, ExamBean.DataBean.ListBean bean) {
        PractiseXFragment fragment = new PractiseXFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("real_number", position);
        bundle.putString("json", new Gson().toJson(bean));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Absent arguments default to 1 and 0 becomes 1, so getInstance(0, q) titles the page "1."
        // and uses answer slot 0.
        real_number = bundle != null ? bundle.getInt("real_number", 1) : 1;
        real_number = real_number !=0 ? real_number : 1;
        String json = bundle != null ? bundle.getString("json") : "";

        // Null or empty JSON leaves bean null.
        if (!TextUtils.isEmpty(json)) {
            bean = new Gson().fromJson(json, ExamBean.DataBean.ListBean.class);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practise_day_new;
    }

    @Override
    protected void setData() {
        // Runs drag, header and list setup in that order, after onCreate has filled bean and
        // real_number.
        dragLayout();
        setBasicData();
        setRecyclerView();
    }

    public void setBasicData() {
        if (bean != null) {
            // Unlike the single-choice page, the label shows the question's own type string.
            txt_title_type_img.setText(bean.getType());
            txt_practise_title_1.setText("(多项选题)");
            // Title is the number, a dot and the content, e.g. "2.content".
            txt_practise_title_2.setText(real_number+"."+ bean.getContent());

            txt_practise_title_2.setVisibility(View.VISIBLE);
            // A null or empty URL hides the picture; otherwise it is loaded and a tap passes the
            // view and URL to ImageShowActivity.
            if (bean.getImg() != null && !"".equals(bean.getImg())) {
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity,bean.getImg(),img_pic);
                img_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageShowActivity.startImageActivity(activity,img_pic,bean.getImg());
                    }
                });
            } else {
                img_pic.setVisibility(View.GONE);
            }
        }
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity,mRecyclerView);
        // setView restyles each row from its selected flag every time it binds, so flipping the
        // flag and notifying is enough to redraw.
        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView
                , R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper holder, int position,
                                   ExamBean.DataBean.ListBean.OptionBean bean) {
                if (bean.isSel()) {
                    holder.setBackgroundRes(R.id.img_sel,R.mipmap.ic_practise_p);
                    holder.setTextColorRes(R.id.item_answer,R.color.main_green);
                } else {
                    holder.setBackgroundRes(R.id.img_sel,R.mipmap.ic_practise_n);
                    holder.setTextColorRes(R.id.item_answer,R.color.main_333);
                }
                holder.setText(R.id.item_answer, bean.getKey()+"."+bean.getValue());

                ImageView img_pic = holder.getImageView(R.id.img_pic);
                // Recycled rows could keep an earlier picture, so visibility is set on each bind.
                if (bean.getImg() != null && !"".equals(bean.getImg())) {
                    img_pic.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(PractiseXFragment.this.activity,bean.getImg(),img_pic);
                } else {
                    img_pic.setVisibility(View.GONE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper holder) {
                // Row and picture clicks both reach onItemChildClick, which branches on the view
                // id.
                holder.setItemChildClickListener(R.id.item);
                holder.setItemChildClickListener(R.id.img_pic);
            }
        };

        mRecyclerView.setAdapter(adapter);

        if (bean != null) {
            List<ExamBean.DataBean.ListBean.OptionBean> options = bean.getOptions();
            if (options != null) {
                for (ExamBean.DataBean.ListBean.OptionBean item : options) {
                    if (PractiseActivity.myAnswer != null && PractiseActivity.myAnswer.size()>=real_number) {
                        // The stored answer is a comma-joined string, and an option is restored as
                        // selected when that string contains its key, e.g. "A,C" selects keys A
                        // and C; the slot is read only when the list holds at least real_number
                        // entries.
                        String s = PractiseActivity.myAnswer.get(real_number - 1);
                        if (s.contains(item.getKey())) {
                            item.setSel(true);
                        }
                    }
                }
            }
            // With bean null no list is set and the adapter stays empty.
            adapter.setList(options);
        }

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(final View childView, int position) {
                super.onItemChildClick(childView, position);
                ExamBean.DataBean.ListBean.OptionBean item = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position);
                if (childView.getId() == R.id.img_pic) {
                    // 点击图片
                    View viewByPosition = mRecyclerView.getLayoutManager().findViewByPosition(position);
                    // The tapped row's own ImageView is looked up so it can be handed to
                    // ImageShowActivity with the option's URL.
                    ImageView img_item = viewByPosition.findViewById(R.id.img_pic);
                    ImageShowActivity.startImageActivity(activity,img_item,item.getImg());
                } else if (childView.getId() == R.id.item) {
                    // Each tap flips only this option and leaves the other selections alone.
                    if (!item.isSel()){
                        item.setSel(true);
                    } else {
                        item.setSel(false);
                    }
                    adapter.notifyDataSetChanged();

                    // The answer is rebuilt from scratch by scanning all rows, so selections are
                    // listed in row order, not tap order.
                    String result = "";

                    int k = 0 ;
                    while (k < adapter.getItemCount()) {
                        ExamBean.DataBean.ListBean.OptionBean bean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(k);
                        if (bean.isSel()) {
                            // Appends positionToWord of the row index, not the option key,
                            // followed by a comma.
                            result = result + StringUtils.positionToWord(k)+",";
                        }
                        k++;
                    }
                    // Every append ends with a comma, so when anything is selected the trailing
                    // comma is cut, e.g. rows 0 and 2 give "w0,w2," and then "w0,w2"; with nothing
                    // selected an empty string is stored.
                    if (result.contains(",")) {
                        result = result.substring(0,result.length()-1);
                    }
                    if (PractiseActivity.myAnswer != null && PractiseActivity.myAnswer.size()>=real_number) {
                        // Restoring matches this string against option keys, so positionToWord
                        // must yield the keys for the choices to come back.
                        PractiseActivity.myAnswer.set(real_number-1,result);
                    }
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Posts event code 6 with the question number only when the page is visible and holds a
        // question.
        if (isVisible) {
            if (bean != null) {
                EventBus.getDefault().post(new EventBusBean(6,
                        String.valueOf(real_number)));
            }
        }
    }

}
