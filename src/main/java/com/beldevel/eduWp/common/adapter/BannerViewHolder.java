/*
 * Builds each banner page: createView inflates the item_banner layout and keeps its image view in
 * a field, and onBind loads the given string into that view through GlideUtils, with one default
 * drawable as both placeholder and error image, so onBind depends on createView having run first.
 */
package com.beldevel.eduWp.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.gcssloop.widget.RCImageView;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class BannerViewHolder implements MZViewHolder<String> {

    private RCImageView mImageView;

    @Override
    public View createView(Context context) {
        // 返回页面布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
        mImageView = (RCImageView) view.findViewById(R.id.item_img);
        return view;
    }

    @Override
    public void onBind(Context context, int position, String data) {
        // 数据绑定
        GlideUtils.loadImg(context, data, R.mipmap.ic_default_2, R.mipmap.ic_default_2, mImageView);
    }
}
