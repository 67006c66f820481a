/*
 * Shows a recharge screen where the user picks one of six fixed amounts from a three-column grid
 * or types an amount into the money field, then taps the recharge button to get a confirmation
 * dialog. setData styles the title bar white and builds the grid. Tapping an unselected tile moves
 * the single selection to it and copies its name into the money field. Each tile is a SubjectBean
 * whose sel flag sets both the tile's colours and which tile counts as chosen.
 */
package com.beldevel.eduWp.activity.main.user.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.SubjectBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_back)
    ImageButton btn_back;
    @BindView(R.id.edit_money)
    EditText edit_money;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Raw CanRVAdapter set up in setRecyclerView; the click listener reads items back from it by
     * position and casts them to SubjectBean.
     */
    CanRVAdapter adapter;

    /**
     * Starts the screen with a zoom transition; overridePendingTransition comes right after
     * startActivity so it applies to this launch.
     */
    public static void activityTo(Activity activity) {
        activity.startActivity(new Intent(activity, RechargeActivity.class));
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_recharge;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.recharge_center);
    }

    @Override
    protected void initData() {
        whiteBarIcon();
    }


    @Override
    protected void setData() {
        tv_title.setTextColor(getTxtColor(R.color.white));
        btn_back.setImageResource(R.mipmap.ic_back_white);
        setRecyclerView();
    }

    public void setRecyclerView() {
        // Three columns, so the six amounts fill two rows.
        RecyclerViewHelp.setGrid(activity, mRecyclerView, 3, 15, 25);
        adapter = new CanRVAdapter<SubjectBean>(mRecyclerView, R.layout.item_recharge) {

            @Override
            protected void setView(CanHolderHelper helper, int position, SubjectBean item) {
                TextView item_txt = helper.getTextView(R.id.item_txt);
                item_txt.setText(item.getName());
                if (item.isSel()) {
                    item_txt.setTextColor(getTxtColor(R.color.main_orange));
                    item_txt.setBackgroundResource(R.drawable.shape_stroke_yellow_radius_3);
                } else {
                    item_txt.setTextColor(getTxtColor(R.color.main_999));
                    item_txt.setBackgroundResource(R.drawable.shape_stroke_gray_radius_3);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only the text view reports clicks, and they arrive at onItemChildClick below.
                helper.setItemChildClickListener(R.id.item_txt);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                SubjectBean bean = (SubjectBean) adapter.getItem(position);
                // A tap on the tile that is already selected does nothing, so the money field is
                // not overwritten. Otherwise every flag is cleared first, so at most one tile
                // stays selected.
                if (!bean.isSel()) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        ((SubjectBean) adapter.getItem(i)).setSel(false);
                    }
                    bean.setSel(true);
                    // Rebinds all tiles, since both the old and the new selection change colour.
                    adapter.notifyDataSetChanged();
                    // Copies the tile's name into the money field, e.g. "500"; the user can still
                    // edit it afterwards.
                    edit_money.setText(bean.getName());
                }
            }
        });
        // Six tiles from 100 to 2000, all starting unselected, so no tile is highlighted until the
        // first tap.
        List<SubjectBean> list = new ArrayList<>();
        SubjectBean bean = new SubjectBean();
        bean.setName("100");
        bean.setSel(false);
        list.add(bean);
        bean = new SubjectBean();
        bean.setName("200");
        bean.setSel(false);
        list.add(bean);
        bean = new SubjectBean();
        bean.setName("500");
        bean.setSel(false);
        list.add(bean);
        bean = new SubjectBean();
        bean.setName("1000");
        bean.setSel(false);
        list.add(bean);
        bean = new SubjectBean();
        bean.setName("1500");
        bean.setSel(false);
        list.add(bean);
        bean = new SubjectBean();
        bean.setName("2000");
        bean.setSel(false);
        list.add(bean);
        adapter.setList(list);

    }

    /**
     * Asks for confirmation in a two-button dialog; both buttons only dismiss it.
     */
    @OnClick(R.id.btn_recharge)
    void recharge() {
        DialogHelper.defaultDialog(activity, getTxtString(R.string.is_recharge), new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }
}
