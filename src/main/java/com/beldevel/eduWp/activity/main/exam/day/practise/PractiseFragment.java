/*
 * Shows one single-choice practice question as a fragment page: the question text and optional
 * picture at the top, its options in a list below, and a drag handle that resizes the top panel.
 * The question arrives as JSON in the arguments along with its 1-based number and is parsed in
 * onCreate. setData then wires dragging, fills the header and builds the option list, in that
 * order. Chosen answers are read from and written back to the static PractiseActivity.myAnswer
 * list at index number minus 1, so pages share answer state through that list. Selection changes
 * and page visibility are posted on the default EventBus.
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

public class PractiseFragment extends BaseFragment {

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
     * 1-based question number, never 0 after onCreate; it prefixes the title and, minus 1, indexes
     * PractiseActivity.myAnswer.
     */
    private int real_number;

    /**
     * Raw-typed option adapter built in setRecyclerView, so the click handler casts its items back
     * to OptionBean.
     */
    CanRVAdapter adapter;
    /**
     * Question parsed from the argument JSON; it stays null when the arguments carry no JSON, and
     * then the header and list are left unfilled.
     */
    private ExamBean.DataBean.ListBean bean;

    /**
     * Raw Y of the previous move event, or Float.MIN_VALUE when no drag is in progress;
     * Float.MIN_VALUE is the smallest positive float and serves only as a marker.
     */
    float lastY = Float.MIN_VALUE;

    // Dragging the handle resizes the top panel between 200dp and the screen height minus 230dp
    public void dragLayout() {
        btn_drag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking with ACTION_MASK strips the pointer index bits, so move events from a
                // multi-touch gesture also match.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                    // The first move of a drag has no previous point, so it only records lastY
                    // below; resizing starts with the second move.
                    if (lastY != Float.MIN_VALUE) {
                        // Positive when the finger moves down, which grows the panel, and negative
                        // when it moves up; moving from raw Y 500 to 520 gives dist 20.
                        final float dist = event.getRawY() - lastY;
                        int dip200 = Utils.dip2px(activity,200);
                        int dip30 = Utils.dip2px(activity,30);
                        // Upper bound is the screen height minus 230dp; if dip2px maps 200dp to
                        // 600px and 30dp to 90px on a 2000px screen, maxHeight is 1310.
                        int maxHeight = Utils.getScreenHeight(activity)-dip200-dip30;
                        // Growth is allowed only while below maxHeight and shrinking only while
                        // above 200dp; the check uses the current height, before dist is added.
                        if ((layout_top.getHeight() < maxHeight && dist > 0) ||
                                (layout_top.getHeight() > dip200 && dist < 0)) {
                            // The height change is posted to the panel's message queue instead of
                            // being applied inside the touch callback; dist is final so the
                            // Runnable can capture it.
                            layout_top.post(new Runnable() {
                                @Override
                                public void run() {
                                    ViewGroup.LayoutParams layoutParams = layout_top.getLayoutParams();
                                    // Adds the finger movement to the height held in the layout
                                    // params and reapplies them, so the panel is laid out again.
                                    layoutParams.height = (int) (layoutParams.height+dist);
                                    layout_top.setLayoutParams(layoutParams);
                                }
                            });
                        }
                        view.invalidate();
                    }
                    // Recorded on every move, including moves that were out of bounds, so the next
                    // delta is measured from the latest finger position.
                    lastY = event.getRawY();
                }
                // Lifting the finger clears the marker, so the next drag does not jump by the
                // distance moved between gestures.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    lastY = Float.MIN_VALUE;
                }
                // Consuming every event keeps the handle receiving the rest of the gesture.
                return true;
            }
        });
    }

    /**
     * Builds a page for question number position; the bean is stored as Gson JSON so onCreate can
     * rebuild it from the arguments.
     */
    public static PractiseFragment getInstance(int position, ExamBean.DataBean.ListBean bean) {
        PractiseFragment fragment = new PractiseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("real_number", position);
        bundle.putString("json", new Gson().toJson(bean));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // A missing bundle or key gives 1, and an explicit 0 becomes 1, so getInstance(0, q) shows
        // "1." and uses answer slot 0.
        real_number = bundle != null ? bundle.getInt("real_number", 1) : 1;
        real_number = real_number !=0 ? real_number : 1;

        // getString yields null for a missing key; TextUtils.isEmpty treats both null and an empty
        // string as no question.
        String json = bundle != null ? bundle.getString("json") : "";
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
        // Runs after onCreate has set bean and real_number, which the header and list steps both
        // read.
        dragLayout();
        setBasicData();
        setRecyclerView();
    }

    public void setBasicData() {
        if (bean != null) {
            // The type label is a fixed text here, not taken from the question.
            txt_title_type_img.setText("A1/A2");
            txt_practise_title_1.setText("(单选题)");
            // Title is the number, a dot and the content, e.g. "3.content" for question 3.
            txt_practise_title_2.setText(real_number+"."+ bean.getContent());
            txt_practise_title_2.setVisibility(View.VISIBLE);

            // A null or empty image URL hides the picture; otherwise the image is loaded and a tap
            // passes the view and URL to ImageShowActivity.
            if (bean.getImg() != null && !"".equals(bean.getImg())) {
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity,bean.getImg(),img_pic);
                img_pic.setOnClickListener(view-> {
                    ImageShowActivity.startImageActivity(activity,img_pic,bean.getImg());
                });
            } else {
                img_pic.setVisibility(View.GONE);
            }
        }
    }

    public void setRecyclerView() {

        RecyclerViewHelp.setVertical(activity,mRecyclerView);

        // Each row shows one option; setView restyles the row from the option's selected flag on
        // every bind, so flag changes show after a notify call.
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

                // Row text is the key, a dot and the value, e.g. key A with value "text" shows
                // "A.text".
                holder.setText(R.id.item_answer, bean.getKey()+"."+bean.getValue());

                ImageView img_pic = holder.getImageView(R.id.img_pic);
                // Rows are recycled, so the picture view is shown or hidden on every bind instead
                // of only when an image exists.
                if (bean.getImg() != null && !"".equals(bean.getImg())) {
                    img_pic.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(PractiseFragment.this.activity,bean.getImg(),img_pic);
                } else {
                    img_pic.setVisibility(View.GONE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper holder) {
                // Only the row container and its picture report clicks, and onItemChildClick below
                // tells them apart by view id.
                holder.setItemChildClickListener(R.id.item);
                holder.setItemChildClickListener(R.id.img_pic);
            }
        };

        mRecyclerView.setAdapter(adapter);

        if (bean != null) {
            List<ExamBean.DataBean.ListBean.OptionBean> options = bean.getOptions();
            if (options != null) {
                for (ExamBean.DataBean.ListBean.OptionBean item : options) {
                    // Restores a saved choice: the slot is read only when the list is long enough,
                    // so question 3 needs at least 3 entries and reads index 2; each option whose
                    // key equals the stored answer is marked selected.
                    if (PractiseActivity.myAnswer != null && PractiseActivity.myAnswer.size()>=real_number) {
                        if (item.getKey().equals(PractiseActivity.myAnswer.get(real_number-1))) {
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
                    ImageView img_item = viewByPosition.findViewById(R.id.img_pic);
                    ImageShowActivity.startImageActivity(activity,img_item,item.getImg());
                } else if (childView.getId() == R.id.item) {

                    // Tapping an unselected option selects it; tapping the selected one clears it.
                    if (!item.isSel()) {
                        // 单选题，仅支持选一个
                        if (bean != null && !bean.getType().equals("X")) {
                            // For any question type other than X, every option is cleared first so
                            // only the tapped one ends up selected; type X leaves the others as
                            // they are. Inside the loop, bean names the option and shadows the
                            // question field.
                            int ii = 0 ;
                            while (ii < adapter.getItemCount()) {
                                ExamBean.DataBean.ListBean.OptionBean bean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(ii);
                                bean.setSel(false);
                                ii++;
                            }
                        }
                        item.setSel(true);

                        if (PractiseActivity.myAnswer != null && PractiseActivity.myAnswer.size()>=real_number) {
                            // The saved answer is what StringUtils.positionToWord gives for the
                            // row index, while restoring compares against option keys, so the two
                            // must agree for a choice to reappear when the page is rebuilt.
                            String answer = StringUtils.positionToWord(position);
                            PractiseActivity.myAnswer.set(real_number-1,answer);
                        }
                    } else {
                        item.setSel(false);

                        if (PractiseActivity.myAnswer != null && PractiseActivity.myAnswer.size()>=real_number) {
                            // Deselecting stores an empty string, which matches no key on restore.
                            PractiseActivity.myAnswer.set(real_number-1,"");
                        }
                    }
                    // Redraws all rows, since clearing may have changed several selection flags.
                    adapter.notifyDataSetChanged();

                    // The event is posted from a new thread after 500 ms, so EventBus subscribers
                    // in POSTING mode are called on that thread, not the main thread; code 69
                    // carries the question number as text.
                    new Thread(()->{
                        try {
                            Thread.sleep(500);
                            EventBus.getDefault().post(new EventBusBean(69,String.valueOf(real_number)));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }).start();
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
