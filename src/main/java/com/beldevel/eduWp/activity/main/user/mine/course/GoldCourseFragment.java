/*
 * Shows a paged list of course packages in one of two modes, chosen by the "type" argument:
 * "collect" lists favourites, and any other value lists the user's own courses with a search box.
 * setData wires the search key listener, the refresh layout and the outer list, then calls
 * getList. getList posts the page number to the endpoint for the mode, and its response replaces
 * or extends totalList. refresh later filters totalList by keyword without a network call. Each
 * package row can expand into a nested list of its stages, driven by the bean's selected flag, and
 * in collect mode a long press offers to cancel the favourite through doCancel.
 */
package com.beldevel.eduWp.activity.main.user.mine.course;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.course.CourseMainActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseSingleActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.CourseCollectBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoldCourseFragment extends BaseFragment implements View.OnKeyListener{

    /**
     * Read once in onCreate. "collect" switches the endpoint, hides search, shows the
     * go-to-courses button when the list is empty and enables the long-press cancel; any other
     * value, including empty, means own-courses mode.
     */
    private String type;//collect 收藏课程 其他 我的课程

    /**
     * One-based page sent to the server. onRefresh resets it to 1 and onLoadMore raises it before
     * the request; a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Filter set from the search box; when empty, refresh shows all of totalList.
     */
    private String keyword = "";

    /**
     * Packages fetched so far. A page-1 response replaces it with the server list, which may be
     * null, and later pages append to it.
     */
    private List<CourseCollectBean.GoodsBean> totalList = new ArrayList<>();

    @BindView(R.id.layout_search)
    LinearLayout layout_search;
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.tv_go)
    TextView tv_go;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Outer adapter created in setRecyclerView; getList, refresh and doCancel all use it, so
     * setRecyclerView must run before any of them.
     */
    CanRVAdapter adapter;


    /**
     * Puts the mode in the arguments bundle so onCreate can read it back.
     */
    public static GoldCourseFragment getInstance(String type) {
        GoldCourseFragment goldCourseFragment = new GoldCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        goldCourseFragment.setArguments(bundle);
        return goldCourseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Missing arguments fall back to an empty type, which means own-courses mode.
        type = bundle!=null?bundle.getString("type",""):"";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_course_gold;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent event) {
        // Only key release is handled, so one Enter press runs the search once instead of on both
        // down and up.
        if (event.getAction()!= KeyEvent.ACTION_UP){
            return false;
        }
        switch (i){
            case KeyEvent.KEYCODE_ENTER://搜索按键action 66
                String key = edit_search.getText().toString().trim();
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);//强制隐藏键盘
                // The trimmed text becomes the filter; an empty box clears it and restores the
                // full list.
                this.keyword = key;
                refresh();
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Filters the loaded totalList on the client; with nothing loaded it returns without touching
     * the view.
     */
    public void refresh(){
        if (totalList!=null&&totalList.size()!=0){
            if (StringUtils.isEmpty(keyword)){
                adapter.clear();
                adapter.setList(totalList);
            } else {
                List<CourseCollectBean.GoodsBean> temp = new ArrayList<>();
                if (totalList!=null){
                    for (CourseCollectBean.GoodsBean bean : totalList){
                        // Case-sensitive substring match on the name, e.g. keyword "Math" matches
                        // "Math A" but not "math B".
                        if (bean.getName().contains(keyword)){
                            temp.add(bean);
                        }
                    }
                }
                adapter.clear();
                adapter.setList(temp);
                // Load-more stays off while a filter is shown; only a page-1 response in getList
                // turns it back on.
                refreshLayout.setEnableLoadmore(false);
            }
            // The empty-state view follows the visible item count, so a filter with no matches
            // also shows the no-data message.
            setNoData( layout_no_data, txt_no_data, getTxtString(R.string.no_collect), R.mipmap.ic_no_data_7, adapter.getItemCount());

            if ("collect".equals(type)){
                tv_go.setVisibility(adapter.getItemCount()>0?View.GONE:View.VISIBLE);
            }
        }
    }

    @Override
    protected void setData() {

        // Search is offered only in own-courses mode.
        if ("collect".equals(type)){
            layout_search.setVisibility(View.GONE);
        } else {
            layout_search.setVisibility(View.VISIBLE);
        }

        edit_search.setOnKeyListener(this);

        tv_go.setText(getTxtString(R.string.go_course_select));

        initRefreshLayout();

        setRefreshLayout();

        setRecyclerView();



        // The first page loads as soon as the views are set up; lazyLoad does nothing.
        getList();
    }

    @Override
    protected void lazyLoad() {

    }

    public void initRefreshLayout(){
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        LoadingView footerView = new LoadingView(activity);
        refreshLayout.setBottomView(footerView);
        refreshLayout.setOverScrollRefreshShow(false);
        // With auto load-more, onLoadMore can fire when the list reaches its end without a pull.
        refreshLayout.setAutoLoadMore(true);
    }

    public void setRefreshLayout(){
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullDownReleasing(refreshLayout, fraction);
            }//滑动中松手时
            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingDown(refreshLayout, fraction);
            }//下拉中

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A pull-down always reloads from page 1, and its response replaces totalList.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is raised before the request; error, or a non-zero response code,
                // lowers it again.
                page++;
                getList();
            }
        });
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);

        adapter = new CanRVAdapter<CourseCollectBean.GoodsBean>(mRecyclerView, R.layout.item_mine_course_gold_first) {

            @Override
            protected void setView(CanHolderHelper helper, final int position, final CourseCollectBean.GoodsBean item) {
                GlideUtils.loadImg(activity, item.getCover(), R.mipmap.ic_default_2, R.mipmap.ic_default_2, (ImageView) helper.getView(R.id.item_img));
                helper .setText(R.id.txt_course_name, item.getName())
                       .setText(R.id.txt_course_period, String.format(getResources().getString(R.string.course_period), String.valueOf(item.getStages_num())));
                // Favourites have no deadline, so the deadline text is blanked.
                if ("collect".equals(type)){
                    helper.setText(R.id.txt_course_dead_line,"");
                } else {
                    helper.setText(R.id.txt_course_dead_line,item.getDead_time());
                }

                // The selected flag doubles as the expanded state: when it is true, the nested
                // list is rebuilt from this item's stages on every bind.
                if (item.isSel()){
                    helper.setVisibility(R.id.mRecyclerView,View.VISIBLE);
                    setRecyclerView(helper.getView(R.id.mRecyclerView), item.getTree(), item.getId(), item.getIs_buy(), item.getSku_id(),item.getCourse_id());
                    helper.setImageResource(R.id.item_arrow,R.mipmap.ic_arrow_up).setText(R.id.tv_arrow,"收起");
                }else {
                    helper.setVisibility(R.id.mRecyclerView,View.GONE);
                    helper.setImageResource(R.id.item_arrow,R.mipmap.ic_arrow_down).setText(R.id.tv_arrow,"展开");
                }

                if (!"collect".equals(type)){
                    // The free-try tag shows only for own-course items whose source kind is
                    // "share_audition".
                    if ("share_audition".equals(item.getSource_kind())){
                        helper.setVisibility(R.id.txt_free_try,View.VISIBLE);
                    } else {
                        helper.setVisibility(R.id.txt_free_try,View.GONE);
                    }
                } else {
                    helper.setVisibility(R.id.txt_free_try,View.GONE);
                }


            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Row and arrow taps go to onItemChildClick, and a long press on the row goes to
                // onItemChildLongClick.
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.item_arrow);
                helper.setItemChildLongClickListener(R.id.item);

            }
        };

        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);

                final CourseCollectBean.GoodsBean group = (CourseCollectBean.GoodsBean) adapter.getItem(position);

                switch (view.getId()) {
                    // In collect mode a row tap opens the package detail; in own mode it toggles
                    // expansion the same way the arrow does.
                    case R.id.item:
                        if ("collect".equals(type)) {
                            int mode = "collect".equals(type)?0:1;
                            CourseGoldActivity.activityTo(activity,group.getId(), mode);
                        } else {
                            if (group.isSel()){
                                group.setSel(false);
                            } else {
                                group.setSel(true);
                            }
                            // A full refresh rebinds every row, so the nested list of the toggled
                            // item is built or hidden.
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.item_arrow:
                        if (group.isSel()){
                            group.setSel(false);
                        } else {
                            group.setSel(true);
                        }

                        adapter.notifyDataSetChanged();
                        break;
                }
            }

            // The confirm dialog appears only in collect mode; the position captured here is the
            // row doCancel removes once the server confirms.
            public boolean onItemChildLongClick(View view, final int position) {
                final CourseCollectBean.GoodsBean bean = (CourseCollectBean.GoodsBean) adapter.getItem(position);

                if ("collect".equals(type)) {
                    DialogHelper.defaultDialog(activity, "是否取消收藏", new DialogHelper.OnClick() {
                        @Override
                        public void onClickLeft(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickRight(Dialog dialog) {
                            dialog.dismiss();
                            doCancel(bean.getId(), position);
                        }
                    });
                }
                return super.onItemChildLongClick(view, position);
            }


        });



    }

    /**
     * Builds a new adapter for one package's stage list each time an expanded row binds. It
     * captures the package ids and the purchase flag for the stage click.
     */
    public void setRecyclerView(RecyclerView recyclerView,List<CourseCollectBean.GoodsBean.TreeBean> treeList,final int goods_id,final int is_buy,final int sku_id,final int course_id) {
        RecyclerViewHelp.setVertical(activity, recyclerView);

        final CanRVAdapter adapter1 = new CanRVAdapter<CourseCollectBean.GoodsBean.TreeBean>(recyclerView, R.layout.item_mine_course_gold_second) {

            @Override
            protected void setView(CanHolderHelper helper, final int position, final CourseCollectBean.GoodsBean.TreeBean item) {
                // The divider is hidden on the last stage. "Coming soon" shows for the stage
                // flagged in getList, and "continue" shows where is_last is 1.
                helper  .setText(R.id.item_course_class_hour, String.format(GoldCourseFragment.this.getResources().getString(R.string.course_class_hour_all), String.valueOf(item.getLesson_num())))
                        .setVisibility(R.id.view_split,position==getItemCount()-1? View.GONE:View.VISIBLE)
                        .setVisibility(R.id.tv_coming_soon,item.isStart()? View.VISIBLE:View.GONE)
                        .setVisibility(R.id.btn_continue_study,item.getIs_last()==1?View.VISIBLE:View.GONE)
                        .setText(R.id.item_title, item.getName());
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        recyclerView.setAdapter(adapter1);
        adapter1.setList(treeList);


        adapter1.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View itemView, int position) {
                super.onItemChildClick(itemView, position);

                final CourseCollectBean.GoodsBean.TreeBean group = (CourseCollectBean.GoodsBean.TreeBean) adapter1.getItem(position);

                // Opens the single-course screen for the tapped stage; is_buy of 1 becomes true.
                CourseSingleActivity.activityTo(activity, 0, goods_id, group.getStage_id(), sku_id,course_id, is_buy == 1, 1);


            }

        });

    }

    @OnClick(R.id.tv_go)
    void btn_course_sel(){
        CourseMainActivity.activityTo(activity);
    }

    /**
     * Posts the page and type "pack" to the favourites endpoint or the own-courses endpoint,
     * depending on the mode.
     */
    public void getList(){

        String url = "collect".equals(type)? "https://api-app.example/v1/mine/fav/lists": "https://api-app.example/v1/mine/courses";

        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("type", "pack");
        okHttpHelper.requestPost(url, map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void error() {
                // Stops whichever spinner the request started and steps a raised page back, e.g. a
                // failed page 3 leaves page at 2, so the next load-more asks for 3 again.
                if (page==1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    page--;
                }

                setNoNet( layout_no_data, txt_no_data );
                if ("collect".equals(type)){
                    tv_go.setVisibility(adapter.getItemCount()>0?View.GONE:View.VISIBLE);
                }
            }

            @Override
            public void response(final String str) {
                // A non-zero code shows a message and steps a raised page back. The empty-state and spinner handling at
                // the end still run.
                CourseCollectBean model = MGson.newGson().fromJson(str, CourseCollectBean.class);
                if (model.getCode()==0){

                    if (page==1){
                        // An empty first page clears the rows already shown before setList
                        // receives the null or empty list.
                        if (model.getData()==null||model.getData().size()==0){
                            adapter.clear();
                        }
                        totalList = model.getData();
                        if (totalList!=null){
                            // Marks a package expanded when any of its stages has is_last 1, and
                            // marks the stage whose id equals soon_live_stage_id as starting; a
                            // soon_live_stage_id of 0 marks none.
                            for (CourseCollectBean.GoodsBean bean : totalList){
                                for (CourseCollectBean.GoodsBean.TreeBean bean1 : bean.getTree()){
                                    if (bean1.getIs_last()==1){
                                        bean.setSel(true);
                                    }
                                    if (bean.getSoon_live_stage_id()!=0){
                                        if (bean.getSoon_live_stage_id()==bean1.getStage_id()){
                                            bean1.setStart(true);
                                        }
                                    }
                                }
                            }
                        }
                        adapter.setList(totalList);
                        // A successful first page turns load-more back on, including after a
                        // search had turned it off.
                        refreshLayout.setEnableLoadmore(true);
                    } else {
                        if (model.getData()==null||model.getData().size()==0){
                            // An empty later page ends paging: load-more is turned off until the
                            // next page-1 response.
                            T.showShort(activity,"暂无更多数据");
                            refreshLayout.setEnableLoadmore(false);
                        } else {
                            totalList.addAll(model.getData());
                            // The marking pass runs over the whole list again, not only the new
                            // page, so a collapsed row with an is_last stage is expanded again.
                            for (CourseCollectBean.GoodsBean bean : totalList){
                                for (CourseCollectBean.GoodsBean.TreeBean bean1 : bean.getTree()){
                                    if (bean1.getIs_last()==1){
                                        bean.setSel(true);
                                    }
                                    if (bean.getSoon_live_stage_id()!=0){
                                        if (bean.getSoon_live_stage_id()==bean1.getStage_id()){
                                            bean1.setStart(true);
                                        }
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    T.showShort(activity,CodeUtil.getErrorMsg(model.getCode(),model.getMsg()));
                }

                // The empty state and the go-to-courses button are updated after both success and
                // error codes.
                setNoData( layout_no_data, txt_no_data, getTxtString(R.string.no_collect), R.mipmap.ic_no_data_7, adapter.getItemCount());
                if ("collect".equals(type)){
                    tv_go.setVisibility(adapter.getItemCount()>0?View.GONE:View.VISIBLE);
                }

                if (page==1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    if (model.getCode()!=0){
                        page--;
                    }
                }
            }
        });
    }

    /**
     * Runs only in collect mode. It posts a cancel action with the goods id; on success it removes
     * the row at the captured position and updates the empty state.
     */
    public void doCancel(int productId, final int position){
        if ("collect".equals(type)){
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "cancel");
            map.put("goods_id",String.valueOf(productId));
            okHttpHelper.requestPost("https://api-app.example/v1/mine/fav", map, new OkHttpHelper.OnOkHttpCallBack() {
                @Override
                public void start() {
                    showLoading("处理中",false);
                }

                @Override
                public void error() {
                    hideLoading();
                }

                @Override
                public void response(final String str) {
                    hideLoading();
                    BaseBean model = MGson.newGson().fromJson(str, BaseBean.class);
                    if (model.getCode()==0){
                        adapter.removeItem(position);
                        adapter.notifyDataSetChanged();

                        setNoData( layout_no_data, txt_no_data, getTxtString(R.string.no_collect), R.mipmap.ic_no_data_7, adapter.getItemCount());
                        if ("collect".equals(type)){
                            tv_go.setVisibility(adapter.getItemCount()>0?View.GONE:View.VISIBLE);
                            T.showShort(activity,"取消成功");
                        } else {
                            T.showShort(activity,"删除成功");
                        }

                        // Posts an EventBusBean with code 50 on the default bus for any
                        // subscribers.
                        EventBus.getDefault().post(new EventBusBean(50));

                    } else {
                        T.showShort(activity,CodeUtil.getErrorMsg(model.getCode(),model.getMsg()));
                    }
                }
            });
        }
    }

}
