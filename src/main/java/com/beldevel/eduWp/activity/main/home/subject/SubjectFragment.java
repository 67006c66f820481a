/*
 * Shows one category's subjects as a grid and lets the user pick one. The list arrives as JSON
 * text in the fragment arguments and is parsed in setRecyclerView. The entry matching the user's
 * stored subject id starts out selected. A pick stores the id and name on mUserInfo and posts an
 * event that clears the selection in every registered SubjectFragment, then marks the pick. With
 * no exam city set yet it opens the city screen; otherwise it saves the subject and restarts at
 * the main screen.
 */
package com.beldevel.eduWp.activity.main.home.subject;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.google.gson.reflect.TypeToken;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.MainActivity;
import com.beldevel.eduWp.activity.main.home.city.ExamCityActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.BaseBean;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.beldevel.eduWp.bean.SubjectBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.AppManager;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择科目Fragment
 */
public class SubjectFragment extends BaseFragment {

    @BindView(R.id.txt_subject)
    TextView txt_subject;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private int index;
    private String categoryName;
    private String json;

    CanRVAdapter adapter;

    /**
     * Packs the values that onCreate reads back; an empty json string leaves the grid empty.
     */
    public static SubjectFragment getInstance(int index, String categoryName, String json) {
        SubjectFragment sf = new SubjectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("categoryName", categoryName);
        bundle.putString("json", json);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subject_sel;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // A missing argument bundle gives index 0 and empty strings, never null.
        index = args != null ? args.getInt("index", 0) : 0;
        categoryName = args != null ? args.getString("categoryName", "") : "";
        json = args != null ? args.getString("json", "") : "";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        // From here until onDestroy this instance receives the clear-selection event, including
        // the one it posts itself.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setData() {
        txt_subject.setText(categoryName);

        setRecyclerView();
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setGrid(activity, mRecyclerView, 2, 15, 25);
        adapter = new CanRVAdapter<SubjectBean>(mRecyclerView, R.layout.item_subject) {
            @Override
            protected void setView(CanHolderHelper helper, int position, SubjectBean item) {
                TextView item_txt = helper.getTextView(R.id.item_txt);
                item_txt.setText(item.getName());
                // Both branches set colour and background, so a reused row never keeps the look of
                // the item it showed before.
                if (item.isSel()) {
                    item_txt.setTextColor(getTxtColor(R.color.main_green));
                    item_txt.setBackgroundResource(R.drawable.btn_subject_sel_p);
                } else {
                    item_txt.setTextColor(getTxtColor(R.color.main_333));
                    item_txt.setBackgroundResource(R.drawable.btn_subject_sel_n);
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
                SubjectBean item = (SubjectBean) adapter.getItem(position);
                mUserInfo.setSubjectId(item.getId());
                mUserInfo.setSubject(item.getName());
                // Order matters: EventBus runs a MAIN-mode subscriber at once when the post comes
                // from the main thread. So every item in every registered SubjectFragment is
                // cleared before the next line selects the tapped one. Swapping the two lines
                // would leave nothing selected.
                EventBus.getDefault().post(new EventBusBean(1));
                item.setSel(true);
                adapter.notifyDataSetChanged();
                // The save request is sent here only when an exam city is already set; otherwise
                // the city screen gets the subject id.
                if (TextUtils.isEmpty(mUserInfo.getExamCity())) {
                    ExamCityActivity.activityTo(activity, item.getId());
                } else {
                    save(item.getId());
                }
            }
        });
        // Null or empty JSON skips parsing, leaving the adapter without items.
        if (json != null && !"".equals(json)) {
            List<SubjectBean> mData = MGson.newGson().fromJson(json, new TypeToken<List<SubjectBean>>() {
            }.getType());
            adapter.setList(mData);
            // Only the first item whose id equals the stored subject id is marked, then the loop
            // stops. If no id matches, nothing is selected.
            int subjectId = mUserInfo.getSubjectId();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                SubjectBean item = (SubjectBean) adapter.getItem(i);
                if (subjectId == item.getId()) {
                    item.setSel(true);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        // Tag 1 is the only tag handled: every item's flag is cleared and the grid redrawn. Other
        // tags are ignored.
        if (event.getTag() == 1) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                SubjectBean item = (SubjectBean) adapter.getItem(i);
                item.setSel(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the subject id as cate_id and shows a loading dialog while the request runs. Code 0
     * finishes every activity and opens the main screen afresh; any other code shows its error
     * message as a toast.
     */
    public void save(final int cateId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("cate_id", String.valueOf(cateId));
        okHttpHelper.requestPost("https://api.edu-app.example/v1/common/cates/save", param, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("保存中", false);
            }

            @Override
            public void response(String json) {
                hideLoadingNoDelay();
                BaseBean info = MGson.newGson().fromJson(json, BaseBean.class);
                if (info.getCode() == 0) {
                    AppManager.getAppManager().finishAllActivity();
                    MainActivity.activityTo(activity);
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(info.getCode(), info.getMsg()));
                }
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }
}
