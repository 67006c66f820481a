// Stand-in for canadapter (com.canyinghao.canadapter), written from the app's calls.
package com.canyinghao.canadapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Finds and sets the views of one row; every setter returns this helper for chaining. */
public class CanHolderHelper {

    private final RecyclerView.ViewHolder mHolder;
    private final CanRVAdapter<?> mAdapter;
    private final SparseArray<View> mViews = new SparseArray<>();

    public CanHolderHelper(RecyclerView.ViewHolder holder, CanRVAdapter<?> adapter) {
        mHolder = holder;
        mAdapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mHolder.itemView.getId() == viewId ? mHolder.itemView : mHolder.itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public CanHolderHelper setText(int viewId, CharSequence text) {
        getTextView(viewId).setText(text);
        return this;
    }

    public CanHolderHelper setTextColor(int viewId, int color) {
        getTextView(viewId).setTextColor(color);
        return this;
    }

    public CanHolderHelper setTextColorRes(int viewId, int colorResId) {
        TextView view = getTextView(viewId);
        view.setTextColor(view.getContext().getResources().getColor(colorResId));
        return this;
    }

    public CanHolderHelper setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public CanHolderHelper setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public CanHolderHelper setImageResource(int viewId, int resId) {
        getImageView(viewId).setImageResource(resId);
        return this;
    }

    public CanHolderHelper setItemChildClickListener(int viewId) {
        getView(viewId).setOnClickListener(v -> {
            int position = mHolder.getAdapterPosition();
            if (mAdapter.mOnItemListener != null && position != RecyclerView.NO_POSITION) {
                mAdapter.mOnItemListener.onItemChildClick(v, position);
            }
        });
        return this;
    }

    public CanHolderHelper setItemChildLongClickListener(int viewId) {
        getView(viewId).setOnLongClickListener(v -> {
            int position = mHolder.getAdapterPosition();
            return mAdapter.mOnItemListener != null && position != RecyclerView.NO_POSITION
                    && mAdapter.mOnItemListener.onItemChildLongClick(v, position);
        });
        return this;
    }
}
