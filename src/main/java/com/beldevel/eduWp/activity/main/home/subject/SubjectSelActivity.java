/*
 * Lets the user pick a subject from a two-level category tree loaded from the server. cate fetches
 * the flat category list into allSubjectList, and setVerticalTabLayout takes the depth-1 roots as
 * both the left tabs and the sections of the main list. Each section's grid shows that root's
 * depth-2 children, taken from getChild. Tabs and sections follow each other in both directions:
 * selecting a tab scrolls to its section, and an idle scroll selects the tab of the top visible
 * section. Choosing a subject stores it on mUserInfo and posts an event, then either opens the
 * exam-city screen or calls save, which on success finishes all activities and reopens
 * MainActivity.
 */
package com.beldevel.eduWp.activity.main.home.subject;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.MainActivity;
import com.beldevel.eduWp.activity.main.home.city.ExamCityActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.CateBean;
import com.beldevel.eduWp.bean.CateSaveBean;
import com.beldevel.eduWp.bean.MenuBean;
import com.beldevel.eduWp.bean.SubjectBean;
import com.beldevel.eduWp.common.adapter.SubjectTabAdapter;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.AppManager;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.Utils;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.widget.QTabView;
import q.rorbin.verticaltablayout.widget.TabView;

public class SubjectSelActivity extends BaseActivity implements VerticalTabLayout.OnTabSelectedListener {
    @BindView(R.id.verticalTabLayout)
    VerticalTabLayout verticalTabLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    CanRVAdapter parentAdapter;

    private List<SubjectBean> allSubjectList;
    /**
     * Read from the intent extra (default 0) and passed on to MainActivity after a successful
     * save.
     */
    private int index;

    /**
     * The two overloads differ only in the index extra; when this one is used, index reads as 0.
     */
    public static void activityTo(Activity activity) {
        Intent intent = new Intent(activity, SubjectSelActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }
    public static void activityTo(Activity activity, int index) {
        Intent intent = new Intent(activity, SubjectSelActivity.class);
        intent.putExtra("index", index);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.acty_subject_sel;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.subject_category);
    }

    @Override
    protected boolean isShowBackBtn() {
        return false;
    }

    @Override
    protected void initData() {
        allSubjectList = new ArrayList<>();
    }

    @Override
    protected void setData() {
        index = getIntent().getIntExtra("index", 0);
        setBack();
        // The adapter is created before cate runs, because the response handler fills
        // parentAdapter through setVerticalTabLayout.
        setRecyclerView();
        cate();
    }

    public void setBack(){
        // The back button appears only when an exam city is stored; onKeyDown applies the same
        // check to the hardware back key.
        if (mUserInfo.getExamCity()!=null&&!TextUtils.isEmpty(mUserInfo.getExamCity())){
            findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_back).setOnClickListener(v -> close());
        }else {
            findViewById(R.id.btn_back).setVisibility(View.GONE);
        }
    }

    /**
     * Builds the tabs and sections from the roots and preselects the root that contains the stored
     * subject. For example, if stored subject 12 has parent 3 and the roots are ids [1, 3, 5],
     * currentPosition becomes 1.
     */
    public void setVerticalTabLayout() {
        List<SubjectBean> listParent = new ArrayList<>();
        int currentPosition = 0;
        int parent = 0;
        for (int i = 0; i < allSubjectList.size(); i++) {
            SubjectBean bean = allSubjectList.get(i);
            // A stored subject id of 0 leaves parent at 0.
            if (mUserInfo.getSubjectId() != 0) {
                if (mUserInfo.getSubjectId() == bean.getId()) {
                    parent = bean.getParent();
                }
            }
            // Roots are entries with depth 1 and parent 0; their order in the server list sets the
            // tab and section order.
            if (bean.getDepth() == 1 && bean.getParent() == 0) {
                listParent.add(bean);
            }
        }
        // With no roots, no tabs or sections are set up at all.
        if (listParent.size() == 0) return;

        for (int i = 0; i < listParent.size(); i++) {
            // If no root matches, currentPosition stays 0; if several match, the last one wins.
            if (parent == listParent.get(i).getId()) {
                currentPosition = i;
            }
        }

        verticalTabLayout.addTab(new QTabView(activity));
        verticalTabLayout.addOnTabSelectedListener(this);
        List<MenuBean> list = new ArrayList<>();
        for (int i = 0; i < listParent.size(); i++) {
            list.add(new MenuBean(listParent.get(i).getName()));
        }
        verticalTabLayout.setTabAdapter(new SubjectTabAdapter(list));
        verticalTabLayout.setTabSelected(currentPosition);
        // The same roots list feeds the tabs and this adapter, so tab i and section i refer to the
        // same root. onTabSelected and the scroll listener rely on this.
        parentAdapter.setList(listParent);

    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        parentAdapter = new CanRVAdapter<SubjectBean>(mRecyclerView, R.layout.item_subject_parent) {

            @Override
            protected void setView(CanHolderHelper holder, int position, SubjectBean bean) {

                holder.setText(R.id.txt_subject, bean.getName());
                // Every bind builds a new child grid and adapter for that section from a fresh
                // getChild lookup.
                setRecyclerView((RecyclerView) holder.getView(R.id.mRecyclerView), getChild(bean.getId()));

                // The last section gets a filler so it can scroll up to the top
                if (position == parentAdapter.getItemCount() - 1) {
                    holder.setVisibility(R.id.layout_bottom, View.VISIBLE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The filler is the screen height minus 145dp.
                    params.height = Utils.getScreenHeight(activity) - Utils.dip2px(activity, 145);
                    holder.getView(R.id.layout_bottom).setLayoutParams(params);
                } else {
                    holder.setVisibility(R.id.layout_bottom, View.GONE);
                }


            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {


            }
        };
        mRecyclerView.setAdapter(parentAdapter);
        scrollRecyclerView();
    }

    public void scrollRecyclerView() {

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The tab is synced only once scrolling stops and at least one section is
                // attached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mRecyclerView != null && mRecyclerView.getChildCount() > 0) {
                    try {
                        View topView = mRecyclerView.getChildAt(0);
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) topView.getLayoutParams();
                        // The first attached child is the topmost visible section, and its adapter
                        // position is used directly as the tab index.
                        int currentPosition = params.getViewAdapterPosition();
                        Log.e("currentPosition----->",String.valueOf(currentPosition));
                        verticalTabLayout.setTabSelected(currentPosition, false);
                    }catch (Exception e){

                    }

                }
            }
        });
    }

    public void setRecyclerView(RecyclerView mRecyclerView, List<SubjectBean> list) {

        RecyclerViewHelp.setGrid(activity, mRecyclerView, 2, 15, 25);

        CanRVAdapter adapter = new CanRVAdapter<SubjectBean>(mRecyclerView, R.layout.item_subject) {
            @Override
            protected void setView(CanHolderHelper holder, int position, SubjectBean bean) {

                TextView tv = holder.getTextView(R.id.item_txt);
                tv.setText(bean.getName());
                // The sel flag on each bean decides between the selected and unselected text
                // colour and background.
                if (bean.isSel()) {
                    tv.setTextColor(getTxtColor(R.color.main_green));
                    tv.setBackgroundResource(R.drawable.btn_subject_sel_p);
                } else {
                    tv.setTextColor(getTxtColor(R.color.main_333));
                    tv.setBackgroundResource(R.drawable.btn_subject_sel_n);
                }

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {


                helper.setItemChildClickListener(R.id.item_txt);
            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {

            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);

                // Only this section's list is reset before the tapped bean is marked, so only one
                // chip in this grid is shown as selected.
                for (SubjectBean subjectBean : list) {
                    subjectBean.setSel(false);
                }
                SubjectBean subjectBean = (SubjectBean) adapter.getItem(position);
                mUserInfo.setSubjectId(subjectBean.getId());
                mUserInfo.setSubject(subjectBean.getName());
                EventBus.getDefault().post(new EventBusBean(1));
                subjectBean.setSel(true);
                adapter.notifyDataSetChanged();
                // An empty exam city, a "/" city or an empty real name sends the user to the
                // exam-city screen with the new subject id; otherwise the choice is saved to the
                // server right away.
                if (TextUtils.isEmpty(mUserInfo.getExamCity())||"/".equals(mUserInfo.getExamCity().trim())||StringUtils.isEmpty(mUserInfo.getRealName())){
                    ExamCityActivity.activityTo(activity, mUserInfo.getSubjectId());
                }else {
                    save(subjectBean.getId());
                }

            }
        });


        adapter.setList(list);

        // Marks the stored subject as selected when the grid is built, stopping at the first
        // matching id.
        int currentId = mUserInfo.getSubjectId();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            SubjectBean bean = (SubjectBean) adapter.getItem(i);
            if (currentId == bean.getId()) {
                bean.setSel(true);
                adapter.notifyDataSetChanged();
                break;
            }
        }


    }


    /**
     * Posts the chosen id as cate_id, showing the loading indicator from start until a response or
     * an error arrives.
     */
    public void save(int id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cate_id", String.valueOf(id));

        okHttpHelper.requestPost("https://api-app.edu.example/v1/common/cates/save", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("保存中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String result) {

                hideLoadingNoDelay();


                CateSaveBean bean = MGson.newGson().fromJson(result, CateSaveBean.class);

                // Code 0 means success; is_new equal to 1 in the data also records the new-user
                // flag and price on mUserInfo.
                if (bean.getCode() == 0) {
                    if (bean.getData()!=null&&bean.getData().getIs_new()==1){
                        mUserInfo.setIsNew(true);
                        mUserInfo.setNewPrice(bean.getData().getPrice());
                    }
                    T.showShort(activity, "科目切换为：" + mUserInfo.getSubject());
                    // All activities are finished first, and then MainActivity is started at the
                    // saved tab index.
                    AppManager.getAppManager().finishAllActivity();
                    MainActivity.activityTo(activity, index);

                }else {
                    // A non-zero code shows the message from CodeUtil and leaves the screen open.
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }


            }

        });
    }

    /**
     * Uses the same depth-2 filter as getChild but returns the matches serialized as JSON.
     */
    public String getJson(int parent) {
        List<SubjectBean> list = new ArrayList<>();

        for (int i = 0; i < allSubjectList.size(); i++) {
            SubjectBean bean = allSubjectList.get(i);
            if (bean.getDepth() == 2 && bean.getParent() == parent) {
                list.add(bean);
            }
        }
        return MGson.newGson().toJson(list);
    }

    public List<SubjectBean> getChild(int parent) {
        List<SubjectBean> list = new ArrayList<>();

        for (int i = 0; i < allSubjectList.size(); i++) {
            SubjectBean bean = allSubjectList.get(i);
            if (bean.getDepth() == 2 && bean.getParent() == parent) {
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    public void onTabSelected(TabView tabView, int position) {
        // Tab position equals section position, so the tab index is scrolled to directly.
        mRecyclerView.scrollToPosition(position);
    }

    @Override
    public void onTabReselected(TabView tab, int position) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed; it closes the screen only when an exam city is stored.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mUserInfo.getExamCity()!=null&&!TextUtils.isEmpty(mUserInfo.getExamCity())){
                close();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    public void cate() {
        HashMap<String, String> params = new HashMap<>();
        // Sends no parameters; a failed request or a non-zero code leaves the tabs and sections
        // empty.
        okHttpHelper.requestPost("https://api-app.edu.example/v1/common/cates", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {


            }

            @Override
            public void response(String result) {

                CateBean bean = MGson.newGson().fromJson(result, CateBean.class);

                if (bean.getCode() == 0) {
                    // Replaces the empty list from initData with the server's flat category list
                    // before the tabs are built.
                    allSubjectList = bean.getData();
                    setVerticalTabLayout();

                }

            }

            @Override
            public void error() {

            }
        });
    }
}
