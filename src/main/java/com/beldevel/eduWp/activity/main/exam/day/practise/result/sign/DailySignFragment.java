/*
 * Shows a ranking of users' practice results for one of three ranges, chosen by the index
 * argument, and shows the caller's own rank only for index 0. getInstance stores the index in the
 * arguments and onCreate reads it back. setData then sets the own-rank panel, builds the list
 * adapter and sends the request. The getList callback fills the shared adapter field and the rank
 * text. Row styling depends only on position: the first three rows get medal images and
 * highlighted counts, and later rows get a printed rank in grey.
 */
package com.beldevel.eduWp.activity.main.exam.day.practise.result.sign;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.gcssloop.widget.RCRelativeLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.DailySignBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

public class DailySignFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_rank)
    RCRelativeLayout layout_rank;
    @BindView(R.id.txt_rank)
    TextView txt_rank;
    /**
     * Range selector read from the arguments: getList maps 0, 1 and 2 to the day, week and
     * all-time ranking, and setData shows the own-rank panel only for 0.
     */
    private int index;
    /**
     * Created in setRecyclerView and filled by the getList callback, so it must exist before a
     * response arrives; setData calls the two in that order.
     */
    CanRVAdapter adapter;

    /**
     * Passes the index through the argument bundle rather than a constructor, so the fragment can
     * be recreated with the same range.
     */
    public static DailySignFragment getInstance(int index) {
        DailySignFragment leftGoldFragment = new DailySignFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        leftGoldFragment.setArguments(bundle);
        return leftGoldFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // A missing bundle or key falls back to 0, the day range.
        index = bundle != null ? bundle.getInt("index", 0) : 0;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gold_detail_gold;

    }

    @Override
    protected void setData() {
        // Only the index 0 tab shows the caller's rank panel; the others use GONE so the panel
        // takes no space.
        if(index == 0){
            layout_rank.setVisibility(View.VISIBLE);
        }else{
            layout_rank.setVisibility(View.GONE);
        }
        setRecyclerView();
        getList();
    }


    @Override
    protected void lazyLoad() {

    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<DailySignBean.DataBean.ListBean>(mRecyclerView, R.layout.item_daily_rank) {

            @Override
            protected void setView(CanHolderHelper helper, int position, DailySignBean.DataBean.ListBean bean) {

                // The last row swaps to the second divider view; with 5 rows only position 4 shows
                // layout_line_2. Both branches set both views because a reused row keeps its old
                // visibility.
                if (position == adapter.getItemCount() - 1) {
                    helper.setVisibility(R.id.layout_line_1, View.GONE);
                    helper.setVisibility(R.id.layout_line_2, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.layout_line_1, View.VISIBLE);
                    helper.setVisibility(R.id.layout_line_2, View.GONE);
                }
                RelativeLayout layout_rank = helper.getView(R.id.layout_rank);
                TextView item_rank = helper.getView(R.id.item_rank);
                // Positions 0 to 2 get medal backgrounds and an empty number; later rows print
                // position + 1, so position 3 shows 4.
                if(position == 0){
                    layout_rank.setBackgroundResource(R.mipmap.ic_rank_1);
                    item_rank.setText("");
                }
                else if(position == 1){
                    layout_rank.setBackgroundResource(R.mipmap.ic_rank_2);
                    item_rank.setText("");
                }
                else if(position == 2){
                    layout_rank.setBackgroundResource(R.mipmap.ic_rank_3);
                    item_rank.setText("");
                }else{
                    layout_rank.setBackgroundColor(getTxtColor(R.color.white));
                    item_rank.setText(position+1+"");
                }
                helper.setText(R.id.item_name, bean.getNickname());
                helper.setText(R.id.item_complete, String.valueOf(bean.getDo_nums()));
                helper.setText(R.id.item_right, String.valueOf(bean.getCorrect_num()));

                GlideUtils.loadAvatar(activity,bean.getAvatar(),(ImageView)helper.getView(R.id.item_avatar));
                // Same top-three cut as above: positions 0 to 2 get highlight colours and bold,
                // the rest grey and normal. Both states are set on every bind so a reused row
                // never keeps a highlight.
                if(position <= 2){
                    helper.setTextColor(R.id.item_complete, Color.parseColor("#009697"));
                    helper.setTextColor(R.id.item_right, Color.parseColor("#FD953F"));
                    helper.getTextView(R.id.item_complete).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    helper.getTextView(R.id.item_right).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }else{
                    helper.setTextColorRes(R.id.item_complete,R.color.main_999);
                    helper.setTextColorRes(R.id.item_right,R.color.main_999);
                    helper.getTextView(R.id.item_complete).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    helper.getTextView(R.id.item_right).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

            }

            @Override
            protected void setItemListener(final CanHolderHelper helper) {

            }


        };
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Requests page 1 with size 100 for the user's subject, from the endpoint picked by index.
     */
    public void getList() {
        String url = "";
        if(index == 0){
            url = "https://api.ranking.example/v2/daily/ranking/day";
        }else if(index == 1){
            url = "https://api.ranking.example/v2/daily/ranking/week";
        }else if(index == 2){
            url = "https://api.ranking.example/v2/daily/ranking/all";
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("size", "100");
        map.put("subject_id", String.valueOf(mUserInfo.getSubjectId()));
        okHttpHelper.requestGet(url, map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String json) {

                DailySignBean bean = MGson.newGson().fromJson(json, DailySignBean.class);
                // Only a zero code with a data block replaces the list. Any other code, like the
                // empty start and error callbacks, leaves the screen as it was.
                if(bean.getCode() == 0 && bean.getData()!=null){
                    adapter.setList(bean.getData().getLists());
                    if(index == 0){
                        // A rank of -1 shows the not-ranked message; any other value goes into the
                        // rank label, so 7 is shown as rank 7.
                        if(bean.getData().getMy_rank() == -1){
                            txt_rank.setText("暂未上榜");
                        }else{
                            txt_rank.setText("第"+bean.getData().getMy_rank()+"名");
                        }
                    }

                }


            }

            @Override
            public void error() {

            }
        });
    }
}
