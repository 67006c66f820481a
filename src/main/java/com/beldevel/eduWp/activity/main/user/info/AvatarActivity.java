/*
 * Lets the user choose one of six preset avatar images from a grid, previews the choice and saves
 * it to the profile endpoint after a confirm dialog. Intent extras carry the current avatar: a URL
 * is loaded into the preview and pre-selects a matching preset, otherwise a resource id is shown.
 * Selection state lives only in the sel flags of the AvatarBean items inside categoryAdapter; item
 * taps and cancel change the flags, and sure reads them through haveSelAvatar. On a successful
 * save, the new URL is posted on the default EventBus and the screen closes.
 */
package com.beldevel.eduWp.activity.main.user.info;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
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
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.AvatarBean;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 更换头像
 */

public class AvatarActivity extends BaseActivity {

    /**
     * rid is shown only when avatarIndex is not a URL; avatarIndex is also compared with the
     * preset URLs to pre-select one.
     */
    public static void activityTo(Activity activity, int rid, String avatarIndex) {
        Intent intent = new Intent(activity, AvatarActivity.class);
        intent.putExtra("RId", rid);
        intent.putExtra("avatarIndex", avatarIndex);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @BindView(R.id.layout_null_bar)
    View layout_null_bar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_back)
    ImageButton btn_back;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.categoryRec)
    RecyclerView categoryRec;
    /**
     * Holds the six presets; at most one has sel set after a tap, because taps clear all flags
     * first.
     */
    CanRVAdapter categoryAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.acty_avatar;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.change_avatar);
    }

    @Override
    protected void initData() {
        whiteBarIcon();
    }

    @Override
    protected void setData() {
        setBasicData();
        setCategoryRec();
    }

    public void setBasicData() {
        LinearLayout.LayoutParams lt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Sizes the spacer view to the status bar height; the back icon and title are switched to
        // white for the header.
        lt.height = StringUtils.getStatusBarHeight(activity);
        layout_null_bar.setLayoutParams(lt);
        btn_back.setImageResource(R.mipmap.ic_back_white);
        tv_title.setTextColor(getTxtColor(R.color.white));
        String avatarIndex = getIntent().getStringExtra("avatarIndex");
        // Only a non-empty string containing "http" is loaded as a URL; otherwise the int extra is
        // used, and 0 (getIntExtra's default when it is missing) leaves the layout's own image.
        if (avatarIndex != null && !"".equals(avatarIndex) && avatarIndex.contains("http")) {
            GlideUtils.loadAvatar(activity, avatarIndex, avatar);
        } else {
            int RId = getIntent().getIntExtra("RId", 0);
            if (RId != 0) {
                avatar.setImageResource(RId);
            }
        }
    }

    public void setCategoryRec() {
        // Three columns; the six presets fill two rows.
        RecyclerViewHelp.setGrid(activity, categoryRec, 3, 50, 30);
        categoryAdapter = new CanRVAdapter<AvatarBean>(categoryRec, R.layout.item_avatar) {
            @Override
            protected void setView(CanHolderHelper helper, int i, AvatarBean bean) {
                GlideUtils.loadImg(activity, bean.getRid(), (ImageView) helper.getView(R.id.item_img));
                if (bean.isSel()) {
                    helper.setVisibility(R.id.img_sel, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.img_sel, View.GONE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // The whole item view is the click target, and clicks arrive in onItemChildClick
                // below.
                helper.setItemChildClickListener(R.id.item);
            }
        };
        categoryRec.setAdapter(categoryAdapter);
        List<AvatarBean> listInfo = new ArrayList<>();
        AvatarBean m1 = new AvatarBean();
        m1.setRid("https://static.edu-app.example/head/head1.png");
        m1.setSel(false);
        listInfo.add(m1);
        AvatarBean m2 = new AvatarBean();
        m2.setRid("https://static.edu-app.example/head/head2.png");
        m2.setSel(false);
        listInfo.add(m2);
        AvatarBean m3 = new AvatarBean();
        m3.setRid("https://static.edu-app.example/head/head3.png");
        m3.setSel(false);
        listInfo.add(m3);
        AvatarBean m4 = new AvatarBean();
        m4.setRid("https://static.edu-app.example/head/head4.png");
        m4.setSel(false);
        listInfo.add(m4);
        AvatarBean m5 = new AvatarBean();
        m5.setRid("https://static.edu-app.example/head/head5.png");
        m5.setSel(false);
        listInfo.add(m5);
        AvatarBean m6 = new AvatarBean();
        m6.setRid("https://static.edu-app.example/head/head6.png");
        m6.setSel(false);
        listInfo.add(m6);
        categoryAdapter.setList(listInfo);
        categoryAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                AvatarBean item = (AvatarBean) categoryAdapter.getItem(position);
                // Tapping the already selected item does nothing; otherwise every flag is cleared
                // before the tapped one is set, for example tapping the third after the first
                // leaves only the third selected and previews it.
                if (!item.isSel()) {
                    for (int i = 0; i < categoryAdapter.getItemCount(); i++) {
                        AvatarBean bean = (AvatarBean) categoryAdapter.getItem(i);
                        bean.setSel(false);
                    }
                    item.setSel(true);
                    GlideUtils.loadImg(activity, item.getRid(), avatar);
                    categoryAdapter.notifyDataSetChanged();
                }
            }
        });
        //是否选中默认
        String avatarIndex = getIntent().getStringExtra("avatarIndex");
        // Pre-selects the preset whose URL exactly equals the passed avatar; with no match,
        // nothing is selected and a confirm would save the default from haveSelAvatar.
        if (avatarIndex != null) {
            for (int i = 0; i < categoryAdapter.getItemCount(); i++) {
                AvatarBean bean = (AvatarBean) categoryAdapter.getItem(i);
                if (bean.getRid().equals(avatarIndex)) {
                    bean.setSel(true);
                    categoryAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Returns the URL of the first selected preset, or the fixed head0 URL when none is selected.
     */
    public String haveSelAvatar() {
        for (int i = 0; i < categoryAdapter.getItemCount(); i++) {
            AvatarBean bean = (AvatarBean) categoryAdapter.getItem(i);
            if (bean.isSel()) {
                return bean.getRid();
            }
        }
        return "https://static.edu-app.example/head/head0.png";
    }

    /**
     * Only the flags are cleared; the preview image keeps whatever the last tap loaded, and a
     * later confirm saves the head0 default.
     */
    @OnClick(R.id.btn_cancel)
    void cancel() {
        for (int i = 0; i < categoryAdapter.getItemCount(); i++) {
            AvatarBean bean = (AvatarBean) categoryAdapter.getItem(i);
            bean.setSel(false);
        }
        categoryAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_sure)
    void sure() {
        // The choice is read when confirm is pressed, not when the dialog's right button is
        // tapped.
        String avatarTemp = haveSelAvatar();
        DialogHelper.defaultDialog(activity, getTxtString(R.string.is_sure_change_avatar), new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                update(dialog, avatarTemp);
            }
        });
    }

    /**
     * The dialog is passed in so it is dismissed only on success; on a non-zero code or a request
     * error it stays open for another try.
     */
    public void update(Dialog dialog, String avatarTemp) {
        Map<String, String> map = new HashMap<>();
        map.put("avatar", avatarTemp);
        okHttpHelper.requestPost("https://api-app.edu-app.example/v1/mine/profile/save", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("更新中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String body) {
                hideLoadingNoDelay();
                BaseBean mData = MGson.newGson().fromJson(body, BaseBean.class);
                if (mData.getCode() == 0) {
                    dialog.dismiss();
                    GlideUtils.loadImg(activity, avatarTemp, avatar);
                    // The new URL goes out on the default bus with type 5 before close, so
                    // subscribers can update their avatar displays.
                    EventBus.getDefault().post(new EventBusBean(5, avatarTemp));
                    close();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(mData.getCode(), mData.getMsg()));
                }
            }
        });
    }

}
