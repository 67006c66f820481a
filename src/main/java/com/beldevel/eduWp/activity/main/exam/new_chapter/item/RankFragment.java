/*
 * Shows one of three leaderboards in a list, chosen by an integer index that getInstance stores in
 * the arguments: 0 is daily, 1 is weekly and 2 is all-time, going by the request comments.
 * onCreate reads the index, then setData sets the header visibility and notice text, builds the
 * adapter, wires the two buttons and starts the request. The response callback fills the adapter
 * and the header. For indexes 0 and 1 the user's rank comes from the server's my_rank field. For
 * index 2 it comes from the user's own row in the list, found by getRank. The share button posts
 * the displayed rank and the index on the default EventBus.
 */
package com.beldevel.eduWp.activity.main.exam.new_chapter.item;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.DailySignBean;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RankFragment extends BaseFragment {
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_rank)
    TextView txt_rank;
    @BindView(R.id.txt_do)
    TextView txt_do;
    @BindView(R.id.txt_rank_word)
    TextView txt_rank_word;
    @BindView(R.id.txt_rank_point_1)
    TextView txt_rank_point_1;
    @BindView(R.id.txt_rank_point_2)
    TextView txt_rank_point_2;
    @BindView(R.id.txt_rank_point_3)
    TextView txt_rank_point_3;
    @BindView(R.id.txt_rank_1)
    TextView txt_rank_1;
    @BindView(R.id.txt_rank_2)
    TextView txt_rank_2;
    @BindView(R.id.txt_rank_3)
    TextView txt_rank_3;
    @BindView(R.id.txt_notice)
    TextView txt_notice;
    @BindView(R.id.btn_do)
    TextView btn_do;
    @BindView(R.id.btn_share)
    TextView btn_share;
    @BindView(R.id.layout_null)
    View layout_null;
    /**
     * Selects the board for every branch in setData and getList. Any value other than 0, 1 or 2
     * sets no notice and leaves the request URL empty.
     */
    private int index;
    CanRVAdapter adapter;

    public static RankFragment getInstance(int index) {
        RankFragment rankFragment = new RankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        rankFragment.setArguments(bundle);
        return rankFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * The index is assigned here, before super.onCreate runs, and it defaults to 0 both when the
     * key is absent and when there are no arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index", 0);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    /**
     * Runs after the views are bound, because it touches the bound fields directly.
     */
    @Override
    protected void setData() {

        // The all-time board hides the whole header block and shows layout_null instead. Its
        // header updates in getList still run, but on hidden views.
        if (index != 2) {
            layout_top.setVisibility(View.VISIBLE);
            layout_null.setVisibility(View.GONE);
        } else {
            layout_top.setVisibility(View.GONE);
            layout_null.setVisibility(View.VISIBLE);
        }
        if (index == 0) {
            txt_notice.setText("每天24:00自动发放积分，数据清空重新排行");
        } else if (index == 1) {
            txt_notice.setText("每周日24:00清空数据，重新排行");
        } else if (index == 2) {
            txt_notice.setText("累计打卡排行榜，排名前30名年末赢神秘大礼");
        }
        // setRecyclerView must run before getList, because the response callback calls
        // adapter.setList and adapter is only assigned there.
        setRecyclerView();
        getList();
        btn_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rank is read from the header text at click time. So it is "-" when the user
                // is unranked, and it is the layout's default text if no response has arrived yet.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("rank",txt_rank.getText().toString());
                    obj.put("index", index);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The payload is a JSON string with "rank" and "index", sent under event code 40.
                // If a put fails, the stack trace is printed and the partly filled object is still
                // posted.
                EventBus.getDefault().post(new EventBusBean(40, obj.toString()));

            }
        });
    }


    /**
     * Sets up a vertical list whose rows are bound from DailySignBean list entries, and stores the
     * adapter in the adapter field for getList and getRank.
     */
    public void setRecyclerView() {

        RecyclerViewHelp.setVertical(activity, mRecyclerView);


        adapter = new CanRVAdapter<DailySignBean.DataBean.ListBean>(mRecyclerView, R.layout.item_daily_rank) {

            @Override
            protected void setView(CanHolderHelper holderHelper, int position, DailySignBean.DataBean.ListBean itemData) {

                // The last row swaps which divider layout is visible. This compares against the
                // adapter's current count, so rows drawn before a setList with a different size
                // keep their old dividers until they are rebound.
                if (position == adapter.getItemCount() - 1) {
                    holderHelper.setVisibility(R.id.layout_line_1, View.GONE);
                    holderHelper.setVisibility(R.id.layout_line_2, View.VISIBLE);
                } else {
                    holderHelper.setVisibility(R.id.layout_line_1, View.VISIBLE);
                    holderHelper.setVisibility(R.id.layout_line_2, View.GONE);
                }

                RelativeLayout layout_rank = (RelativeLayout) holderHelper.getView(R.id.layout_rank);
                TextView item_rank = (TextView) holderHelper.getView(R.id.item_rank);

                // Positions 0 to 2 get medal backgrounds and an empty number. Every other row gets
                // a white background and a one-based number; for example, position 3 shows "4".
                // Both branches set both values because rows are recycled, and a medal would
                // otherwise carry over onto a lower row.
                if (position == 0) {
                    layout_rank.setBackgroundResource(R.mipmap.ic_rank_1);
                    item_rank.setText("");
                } else if (position == 1) {
                    layout_rank.setBackgroundResource(R.mipmap.ic_rank_2);
                    item_rank.setText("");
                } else if (position == 2) {
                    layout_rank.setBackgroundResource(R.mipmap.ic_rank_3);
                    item_rank.setText("");
                } else {
                    layout_rank.setBackgroundColor(getTxtColor(R.color.white));
                    item_rank.setText((position + 1) + "");
                }

                holderHelper.setText(R.id.item_name, itemData.getNickname());
                holderHelper.setText(R.id.item_complete, String.valueOf(itemData.getDo_nums()));
                holderHelper.setText(R.id.item_right, String.valueOf(itemData.getCorrect_num()));
                // use_time is passed to StringUtils.gennerTimeMinuteNew for display and prefixed
                // with a fixed label.
                holderHelper.setText(R.id.txt_time, " 耗时" + StringUtils.gennerTimeMinuteNew(itemData.getUse_time()));
                GlideUtils.loadAvatar(activity, itemData.getAvatar(), (ImageView) holderHelper.getView(R.id.item_avatar));
                // Top-three rows get fixed accent colours and a bold face, and the rest are reset
                // to the grey colour and a normal face. The reset is needed because a recycled top
                // row would keep its bold styling.
                if (position<=2){
                    holderHelper.setTextColor(R.id.item_complete, Color.parseColor("#009697"));
                    holderHelper.setTextColor(R.id.item_right, Color.parseColor("#FD953F"));
                    holderHelper.getTextView(R.id.item_complete).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holderHelper.getTextView(R.id.item_right).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }else {
                    holderHelper.setTextColorRes(R.id.item_complete,R.color.main_999);
                    holderHelper.setTextColorRes( R.id.item_right,R.color.main_999);
                    holderHelper.getTextView(R.id.item_complete).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    holderHelper.getTextView(R.id.item_right).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {

            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Picks the endpoint by index and always asks for page 1 with 100 entries. A response with
     * code 0 and non-null data replaces the list and updates the header. Any other response
     * changes nothing.
     */
    public void getList() {
        String url = "";
        HashMap<String, String> param = new HashMap<>();
        if (index == 0) {
            /*每日*/
            url = "https://api.example/v2/daily/ranking/day";
        } else if (index == 1) {
            /*每周*/
            url = "https://api.example/v2/daily/ranking/week";
        } else if (index == 2) {
            /*累计*/
            url = "https://api.example/v2/daily/ranking/all";
        }
        // The page size of 100 matches the 1–100 rank check and the 0–99 position check below: a
        // user beyond the first page cannot appear in the list.
        param.put("page", "1");
        param.put("size", "100");
        // mUserInfo and okHttpHelper come from BaseFragment; the subject id limits the ranking to
        // the user's current subject.
        param.put("subject_id", String.valueOf(mUserInfo.getSubjectId()));
        okHttpHelper.requestGet(url, param, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void response(String response) {
                DailySignBean indexBean = MGson.newGson().fromJson(response, DailySignBean.class);
                if (indexBean.getCode() == 0) {
                    if (indexBean.getData() != null) {
                        // Replaces the adapter contents wholesale. getRank below then scans this
                        // new list.
                        adapter.setList(indexBean.getData().getLists());
                        DailySignBean.DataBean.InfoBean myInfo = indexBean.getData().getMy_info();
                        if (myInfo != null) {
                            txt_name.setText(myInfo.getNickname());
                            GlideUtils.loadAvatar(activity, myInfo.getAvatar(), avatar);
                        }
                        if (index != 2) {
                            List<DailySignBean.DataBean.PointBean> pointBeanList = indexBean.getData().getPoints();
                            // The three point tiers are written only when at least three entries
                            // arrive. With fewer entries, the point and count views keep their
                            // previous text.
                            if (pointBeanList != null && pointBeanList.size() >= 3) {
                                txt_rank_point_1.setText(String.valueOf(pointBeanList.get(0).getPoints()));
                                txt_rank_point_2.setText(String.valueOf(pointBeanList.get(1).getPoints()));
                                txt_rank_point_3.setText(String.valueOf(pointBeanList.get(2).getPoints()));

                                txt_rank_1.setText(pointBeanList.get(0).getNums() + "名");
                                txt_rank_2.setText(pointBeanList.get(1).getNums() + "名");
                                txt_rank_3.setText(pointBeanList.get(2).getNums() + "名");
                            }
                            // The rank is split three ways. 1 to 100 shows the number and the
                            // user's stats and offers sharing. Above 100 shows "-", a
                            // not-yet-ranked message and the stats, and still offers sharing. Zero
                            // or below hides the stats and shows a different message. Only this
                            // last case shows btn_do, whose click finishes the activity.
                            int rank = indexBean.getData().getMy_rank();
                            if (rank > 0 && rank <= 100) {
                                txt_rank_word.setVisibility(View.GONE);
                                txt_rank.setText(String.valueOf(rank));
                                txt_do.setVisibility(View.VISIBLE);
                                DailySignBean.DataBean.InfoBean info = indexBean.getData().getMy_info();
                                if (info != null) {
                                    txt_do.setText("做题" + info.getDo_nums()+"道 做对" + info.getCorrect_num()+"道 耗时"+ StringUtils.gennerTimeMinuteNew(info.getUse_time()));
                                }
                                btn_do.setVisibility(View.GONE);
                                btn_share.setVisibility(View.VISIBLE);
                            } else if(rank>100) {
                                txt_rank_word.setVisibility(View.VISIBLE);
                                txt_rank_word.setText("暂未上榜，继续加油哦！");
                                txt_rank.setText("-");
                                txt_do.setVisibility(View.VISIBLE);
                                DailySignBean.DataBean.InfoBean info = indexBean.getData().getMy_info();
                                if (info != null) {
                                    txt_do.setText("做题" + info.getDo_nums()+"道 做对" + info.getCorrect_num()+"道 耗时"+ StringUtils.gennerTimeMinuteNew(info.getUse_time()));
                                }
                                btn_do.setVisibility(View.GONE);
                                btn_share.setVisibility(View.VISIBLE);
                            }else{
                                txt_do.setVisibility(View.GONE);
                                txt_rank_word.setVisibility(View.VISIBLE);
                                txt_rank_word.setText("今日未打卡");
                                txt_rank.setText("-");
                                btn_do.setVisibility(View.VISIBLE);
                                btn_share.setVisibility(View.GONE);
                            }
                        } else {
                            // The all-time board has no my_rank check. The rank is the user's
                            // position in the returned list plus one; for example, position 4
                            // shows "5". The 0–99 bound excludes the -1 that getRank returns when
                            // the user has no row. This branch never changes btn_do's visibility.
                            int position = getRank();
                            if (position >= 0 && position <= 99) {
                                // getItem returns an untyped item, so it is cast back to the row
                                // bean type.
                                DailySignBean.DataBean.ListBean listBean = (DailySignBean.DataBean.ListBean) adapter.getItem(position);
                                txt_do.setVisibility(View.VISIBLE);
                                txt_do.setText("做题" + listBean.getDo_nums()+"道 做对" + listBean.getCorrect_num()+"道");
                                txt_rank_word.setVisibility(View.GONE);
                                txt_rank.setText((position + 1) + "");
                                btn_share.setVisibility(View.VISIBLE);
                            } else {
                                txt_do.setVisibility(View.GONE);
                                txt_rank_word.setVisibility(View.VISIBLE);
                                txt_rank_word.setText("暂未上榜，继续加油哦！");
                                txt_rank.setText("-");
                                btn_share.setVisibility(View.GONE);
                            }
                        }
                    }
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

    /** Returns the list position of the current user, or -1 if not listed. */
    public int getRank() {
        // Scans the whole list without stopping early. If several rows have is_me equal to 1, the
        // last one wins. An empty list returns -1.
        int position = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            DailySignBean.DataBean.ListBean listBean = (DailySignBean.DataBean.ListBean) adapter.getItem(i);
            if (listBean.getIs_me() == 1) {
                position = i;
            }
        }
        return position;
    }
}
