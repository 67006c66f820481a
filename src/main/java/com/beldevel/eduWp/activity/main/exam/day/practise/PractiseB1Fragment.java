/*
 * Shows one group of practice questions that share a single answer list: the group's options
 * appear once at the top, and each child question gets a row with its own five-column grid of
 * option keys. onCreate rebuilds the group and its last question number from the arguments written
 * by getInstance, then setData fills the header, the shared option list and the child rows.
 * Answers picked in a row are written into the static PractiseActivity.myAnswer list at that
 * question's index and read back from it when rows are bound. A drag handle resizes the top
 * layout.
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

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
 * 练习模块碎片类
 */
public class PractiseB1Fragment extends BaseFragment {

    @BindView(R.id.txt_title_type_img)
    TextView txt_title_type_img;
    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;
    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;

    @BindView(R.id.questionRecyclerView)
    RecyclerView questionRecyclerView;
    @BindView(R.id.b1RecyclerView)
    RecyclerView b1RecyclerView;
    @BindView(R.id.img_pic)
    ImageView img_pic;

    /**
     * Container whose height the drag handle changes.
     */
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.btn_drag)
    ImageView btn_drag;


    CanRVAdapter adapter;
    CanRVAdapter b1Adapter;

    /**
     * The question group rebuilt from the JSON argument in onCreate; it stays null when no JSON
     * was passed, and then the header and both lists are left empty.
     */
    private ExamBean.DataBean.ListBean bean;
    /**
     * Number of the last question in this group; child rows count back from it, and onCreate turns
     * a missing or zero value into 1.
     */
    private int real_number;
    /**
     * Raw Y of the previous move event, or Float.MIN_VALUE when no drag is in progress.
     */
    float lastY = Float.MIN_VALUE;


    /**
     * Lets btn_drag resize layout_top: each move event changes the layout height by the vertical
     * distance since the previous move, so dragging down grows it and dragging up shrinks it.
     */
    public void dragLayout() {
        btn_drag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                    // The first move after a release only records its position, since there is no
                    // earlier sample to measure from.
                    if (lastY != Float.MIN_VALUE) {
                        final float dist = event.getRawY() - lastY;
                        int maxHeight = Utils.dip2px(activity, 200.0F);
                        int minHeight = Utils.dip2px(activity, 30.0F);
                        // Growing is allowed while the height is below the screen height minus
                        // 200dp and 30dp, and shrinking while it is above 200dp; on a 2000px
                        // screen at 3px per dp the upper bound is 2000 - 600 - 90 = 1310px. Both
                        // checks use the height before dist is added.
                        int height = Utils.getScreenHeight(activity) - maxHeight - minHeight;
                        if ((layout_top.getHeight()<height && dist>0)  ||  (layout_top.getHeight()> maxHeight &&dist<0)) {
                            // The new height is applied in a posted runnable, which reads
                            // params.height at that moment and adds dist to it.
                            layout_top.post(new Runnable() {
                                @Override
                                public void run() {
                                    ViewGroup.LayoutParams params = layout_top.getLayoutParams();
                                    params.height = (int) (params.height  + dist);
                                    layout_top.setLayoutParams(params);
                                }
                            });
                        }
                        view.invalidate();
                    }
                    lastY = event.getRawY();
                }
                // Releasing resets lastY so the next drag starts from a fresh sample.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    lastY = Float.MIN_VALUE;
                }
                // Returning true consumes every touch event on the handle, so it keeps receiving
                // the move and up events of the gesture.
                return true;
            }
        });
    }



    public PractiseB1Fragment() {

    }

    /**
     * Packs the question number and the group, serialized to JSON with Gson, into the arguments so
     * onCreate can rebuild them.
     */
    public static PractiseB1Fragment getInstance(int num, ExamBean.DataBean.ListBean bean) {
        PractiseB1Fragment fragment = new PractiseB1Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("real_number", num);
        bundle.putString("json", new Gson().toJson(bean));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A missing argument bundle gives real_number 1 and no bean; a stored 0 is also turned
        // into 1.
        Bundle args = getArguments();
        real_number = args != null ? args.getInt("real_number", 1) : 1;
        real_number = real_number == 0 ? 1 : real_number;
        String json = args != null ? args.getString("json") : "";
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
        // setB1RecyclerView runs last and is the call that creates b1Adapter, which the child
        // grids read to work out their question numbers.
        dragLayout();

        setBasicData();
        setRecyclerView();
        setB1RecyclerView();
    }

    public void setBasicData(){
        if(bean!=null){
            txt_title_type_img.setText(bean.getType());
            // The range runs from the group's first question to its last: with real_number 10 and
            // three children it reads 8-10.
            String index = (real_number - bean.getChild().size() + 1) + "-" + real_number;
            txt_practise_title_1.setText("(" + index + "题共用答案)");
            txt_practise_title_2.setVisibility(View.GONE);

            //配图的题目
            if(bean.getImg()!=null && !"".equals(bean.getImg())){
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                img_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg());
                    }
                });
            }else{
                img_pic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 题目选项
     */
    public void setRecyclerView() {
        // Lists the group's shared options once, as key.value text with an optional image and with
        // the selection marker hidden.
        RecyclerViewHelp.setVertical(activity, questionRecyclerView);
        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(questionRecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int i, ExamBean.DataBean.ListBean.OptionBean bean) {
                helper.setVisibility(R.id.img_sel, View.GONE);
                helper.setText(R.id.item_answer, bean.getKey() + "." + bean.getValue());
                ImageView img_pic = helper.getImageView(R.id.img_pic);
                if(bean.getImg()!=null && !"".equals(bean.getImg())){
                    img_pic.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                }else{
                    img_pic.setVisibility(View.GONE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.img_pic);
            }
        };
        questionRecyclerView.setAdapter(adapter);
        if (bean != null) {
            adapter.setList(bean.getOptions());
        };

        // Only img_pic is registered as a clickable child, so this fires on option image taps; the
        // row is found through the layout manager and its image view is passed to
        // ImageShowActivity with the option's URL.
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                ExamBean.DataBean.ListBean.OptionBean item = (ExamBean.DataBean.ListBean.OptionBean)adapter.getItem(position);
                View rootView = questionRecyclerView.getLayoutManager().findViewByPosition(position);
                ImageView img_pic =  rootView.findViewById(R.id.img_pic);
                ImageShowActivity.startImageActivity(activity, img_pic, item.getImg());
            }
        });
    }

    /**
     * 父布局
     */
    public void setB1RecyclerView() {
        // Builds one bold, numbered row per child question, each holding its own option grid.
        b1RecyclerView.setVisibility(View.VISIBLE);
        RecyclerViewHelp.setVertical(activity, b1RecyclerView);
        b1Adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.ChildBean>(b1RecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int i, ExamBean.DataBean.ListBean.ChildBean bean) {
                helper.setVisibility(R.id.img_sel, View.GONE);
                // Rows count back from real_number: with real_number 10 and three children, row 0
                // is question 8 and row 2 is question 10.
                int num = real_number - ((b1Adapter.getItemCount() - 1) - i);
                helper.setText(R.id.item_answer, num + "." + bean.getContent());
                // The text is made bold through the paint's typeface rather than a text style.
                helper.getTextView(R.id.item_answer).getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                helper.setVisibility(R.id.mRecyclerView, View.VISIBLE);
                // Every row gets its own copy of the group's option list.
                setRecyclerView((RecyclerView) helper.getView(R.id.mRecyclerView), copyOptions(PractiseB1Fragment.this.bean.getOptions()), i);

                ImageView img_pic = helper.getImageView(R.id.img_pic);
                if(bean.getImg()!=null && !"".equals(bean.getImg())){
                    img_pic.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                }else{
                    img_pic.setVisibility(View.GONE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.img_pic);
            }
        };
        b1RecyclerView.setAdapter(b1Adapter);
        if (bean != null) {
            b1Adapter.setList(bean.getChild());
        }

        // Image taps in a child row open that child's image, found the same way as in the shared
        // option list.
        b1Adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                ExamBean.DataBean.ListBean.ChildBean item = (ExamBean.DataBean.ListBean.ChildBean)b1Adapter.getItem(position);

                View rootView = b1RecyclerView.getLayoutManager().findViewByPosition(position);
                ImageView img_pic =  rootView.findViewById(R.id.img_pic);

                ImageShowActivity.startImageActivity(activity, img_pic, item.getImg());
            }
        });
    }

    /**
     * 子选项
     */
    public void setRecyclerView(final RecyclerView childRecyclerView, List<ExamBean.DataBean.ListBean.OptionBean> option, final int parentPosition) {

        // Five-column grid of option keys for one child question; parentPosition is the row index
        // used to work out the question number.
        RecyclerViewHelp.setGrid(activity, childRecyclerView, 5);
        final CanRVAdapter childAdapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(childRecyclerView, R.layout.item_exam_option) {
            @Override
            protected void setView(CanHolderHelper helper, int i, ExamBean.DataBean.ListBean.OptionBean bean) {
                if (bean.isSel()) {
                    helper.setBackgroundRes(R.id.img_sel, R.drawable.circle_green);
                    helper.setTextColorRes(R.id.item_answer, R.color.white);
                } else {
                    helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                    helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                }
                helper.setText(R.id.item_answer, bean.getKey());
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };

        childRecyclerView.setAdapter(childAdapter);
        if (option != null) {
            // num is the same question number as the row's label, and myAnswer is indexed by num -
            // 1, so stored answers are read only when the list has at least num entries.
            int num = real_number - ((b1Adapter.getItemCount() - 1) - parentPosition);
            for (ExamBean.DataBean.ListBean.OptionBean o : option) {
                // Marks only the option whose key equals the stored answer for this question.
                if (PractiseActivity.myAnswer != null && PractiseActivity.myAnswer.size() >= num) {
                    o.setSel(o.getKey().equals(PractiseActivity.myAnswer.get(num - 1)));
                }
            }
        }
        childAdapter.setList(option);
        childAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                int num = real_number - ((b1Adapter.getItemCount() - 1) - parentPosition);
                ExamBean.DataBean.ListBean.OptionBean optionBean = (ExamBean.DataBean.ListBean.OptionBean) childAdapter.getItem(position);
                // Tapping an unselected key first clears every key, so at most one stays selected,
                // then stores StringUtils.positionToWord(position) as the answer; tapping the
                // selected key clears it and stores an empty string.
                if (!optionBean.isSel()) {
                    for (int j = 0; j < childAdapter.getItemCount(); j++) {
                        ExamBean.DataBean.ListBean.OptionBean o = (ExamBean.DataBean.ListBean.OptionBean) childAdapter.getItem(j);
                        o.setSel(false);
                    }
                    optionBean.setSel(true);
                    if (PractiseActivity.myAnswer != null && PractiseActivity.myAnswer.size() >= num) {
                        PractiseActivity.myAnswer.set(num - 1, StringUtils.positionToWord(position));
                    }
                } else {
                    optionBean.setSel(false);
                    if (PractiseActivity.myAnswer != null && PractiseActivity.myAnswer.size() >= num) {
                        PractiseActivity.myAnswer.set(num - 1, "");
                    }
                }
                // Redraws all keys so the cleared and the new selection both show.
                childAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Deep-copies the option list by writing it to JSON and reading it back with Gson, giving new
     * OptionBean objects so setting sel in one row does not change another row or the shared list;
     * null input returns null.
     */
    private List<ExamBean.DataBean.ListBean.OptionBean> copyOptions(List<ExamBean.DataBean.ListBean.OptionBean> options) {
        if (options == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(options), new TypeToken<List<ExamBean.DataBean.ListBean.OptionBean>>() {}.getType());
    }

    @Override
    protected void lazyLoad() {
        // Only when visible and a group is loaded, posts an EventBusBean with code 6 and the same
        // question range that the header shows.
        if (isVisible) {
            if (bean != null) {
                String index = (real_number - bean.getChild().size() + 1) + "-" + real_number;
                EventBus.getDefault().post(new EventBusBean(6, index));
            }
        }
    }
}
