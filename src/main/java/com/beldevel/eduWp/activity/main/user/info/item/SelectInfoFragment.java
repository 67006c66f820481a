/*
 * Shows a grid of fixed choices for one profile attribute and saves the user's pick to the server.
 * getInstance stores the attribute type (0 to 5) and whether several picks are allowed, and
 * onCreate reads them back. setData builds the grid and fills it from the comma-separated option
 * text for that type. A child click toggles selection and redraws the grid; only when the clicked
 * item ends up selected does it call update, which maps the type to a form field and posts it. The
 * list field keeps the shown items and their selection flags between clicks.
 */
package com.beldevel.eduWp.activity.main.user.info.item;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.SubjectBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectInfoFragment extends BaseFragment {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private CanRVAdapter adapter;
    private int type;
    private boolean isMultipleSel;

    private ArrayList<SubjectBean> list;
    /**
     * type picks both the option text in initList and the form key in update, so both switches
     * must use the same numbering.
     */
    public static SelectInfoFragment getInstance(int type,boolean isMultipleSel) {
        SelectInfoFragment fragment = new SelectInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putBoolean("isMultipleSel",isMultipleSel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Missing keys fall back to type 0 and single selection.
        if (getArguments() != null) {
            type = getArguments().getInt("type",0);
            isMultipleSel = getArguments().getBoolean("isMultipleSel");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_no_bar;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void setData() {
        layout.setBackgroundColor(getTxtColor(R.color.white));
        initRefreshLayout();
        // setRec must run before initList, because initList hands the list to the adapter that
        // setRec creates.
        setRec();
        initList();
    }
    private void initRefreshLayout() {
        // Pull-to-refresh and load-more are both off, because the option list is built locally and
        // never reloaded.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
    }
    private void initList() {
        // Comma-separated options for each info type
        String str = "";
        switch (type) {
            case 0:
                str = "第1次参加,第2次参加,第3次参加,3次以上";
                break;
            case 1:
                str = "否,是";
                break;
            case 2:
                str = "无,昭昭医考,金英杰医学,易哈弗,阿虎医考,贺银城,张博士,世纪安卓,人民医学网,其他";
                break;
            case 3:
                str = "中专,大专,本科,硕士,博士";
                break;
            case 4:
                str = "个体卫生所,村卫生室,乡镇卫生院,县级医院,市级医院,其他";
                break;
            case 5:
                str = "内科,外科,儿科,妇科,眼科,风湿免疫科,耳鼻喉科,呼吸科,检验科,骨科,神经科,精神科,泌尿科,内分泌科,皮肤科,乳腺科,肾病科,疼痛科,消化科,肛肠科,心外科,胸外科,肿瘤科,急救科,重症医学科,麻醉科,整形外科,放射科,康复医学科,老年医学科,全科门诊,规培,行政科室,公共卫生科,卫生室,乡村医生,综合门诊,病理科,病案科,中医科,口腔科,心理科,其他";
                break;
        }
        list = new ArrayList<>();
        // Each comma-separated entry becomes one unselected item, in order. An item's grid
        // position therefore equals its index in the text; for type 0 the four entries are
        // positions 0 to 3.
        for(String name : str.split(",")) {
            SubjectBean bean = new SubjectBean();
            bean.setName(name);
            list.add(bean);
        }
        adapter.setList(list);
    }
    private void setRec(){
        RecyclerViewHelp.setGrid(activity,mRecyclerView,3,15,15);
        adapter = new CanRVAdapter<SubjectBean>(mRecyclerView, R.layout.item_subject) {

            @Override
            protected void setView(CanHolderHelper helper, int position, SubjectBean item) {
                TextView txt = helper.getTextView(R.id.item_txt);
                txt.setText(item.getName());
                // Selected items get green text and the selected background, and all others get
                // the normal pair. Every redraw therefore follows the flags alone.
                if(item.isSel()) {
                    txt.setTextColor(getTxtColor(R.color.main_green));
                    txt.setBackgroundResource(R.drawable.btn_subject_sel_p);
                }else {
                    txt.setTextColor(getTxtColor(R.color.main_333));
                    txt.setBackgroundResource(R.drawable.btn_subject_sel_n);
                }
            }
            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Clicks are taken from the text view inside each item, which is why the listener
                // below uses onItemChildClick.
                helper.setItemChildClickListener(R.id.item_txt);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                List<SubjectBean> list = adapter.getList();
                // In multiple mode a click just flips the item. In single mode all flags are
                // cleared first and the item gets the opposite of its earlier state. Clicking the
                // selected item leaves nothing selected, while clicking another item moves the
                // selection there.
                if(isMultipleSel) {
                    list.get(position).setSel(!list.get(position).isSel());
                }else {
                    boolean isSel = list.get(position).isSel();
                    for(SubjectBean curBean : list) {
                        curBean.setSel(false);
                    }
                    list.get(position).setSel(!isSel);

                }
                // Redraws every row, since single mode may have cleared any of them.
                adapter.notifyDataSetChanged();
                // A click that deselects sends no request, so the server keeps the last saved
                // value.
                if(list.get(position).isSel())
                    update(position);
            }
        });
    }

    /**
     * Fills one form field chosen by type and posts it. For every type except 2, the value comes
     * from the clicked position alone.
     */
    private void update(int position) {
        HashMap<String, String> map = new HashMap<>();
        switch (type) {
            case 0:
                // Positions are 0-based, so the third option sends exam_nums "3". It also posts
                // one of two event codes on the default EventBus: 73 for the first option and 80
                // for any other.
                map.put("exam_nums",String.valueOf(position+1));
                if(position==0)
                    EventBus.getDefault().post(new EventBusBean(73));
                else
                    EventBus.getDefault().post(new EventBusBean(80));
                break;
            case 1:
                // The position itself is sent, so the first option sends "0" and the second sends
                // "1".
                map.put("is_needskill",String.valueOf(position));
                break;
            case 2:
                // Type 2 collects every selected item, not just the clicked one. It joins their
                // names with commas and then drops the trailing comma. With the first and third
                // items selected, the value is their two names separated by one comma.
                String str="";
                for(SubjectBean curBean : list) {
                    if(curBean.isSel()) {
                        str+=curBean.getName() + ",";
                    }
                }
                if(str.contains(","))
                    str = str.substring(0,str.length()-1);
                map.put("train_name",str);
                break;
            case 3:
                // Types 3 to 5 send the option text itself rather than its index.
                map.put("education",list.get(position).getName());
                break;
            case 4:
                map.put("corp_depart",list.get(position).getName());
                break;
            case 5:
                map.put("corp_type",list.get(position).getName());
                break;
        }
        okHttpHelper.requestPost("https://api.app-server.example/v1/mine/profile/save", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void response(String json) {
                BaseBean result = MGson.newGson().fromJson(json,BaseBean.class);
                // Only nonzero codes show a toast; network errors and request start are ignored.
                if(result.getCode()!=0) {
                    T.showShort(activity,CodeUtil.getErrorMsg(result.getCode(), result.getMsg()));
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


    @Override
    protected void lazyLoad() {

    }
}
