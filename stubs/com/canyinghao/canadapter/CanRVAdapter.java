// Stand-in for canadapter (com.canyinghao.canadapter), written from the app's calls.
package com.canyinghao.canadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A one-layout RecyclerView adapter: each row is bound by the subclass through a {@link CanHolderHelper}. */
public abstract class CanRVAdapter<T> extends RecyclerView.Adapter<CanRVAdapter.Holder> {

    protected final Context mContext;
    protected final RecyclerView mRecyclerView;
    protected final int mItemLayoutId;
    protected List<T> mList = new ArrayList<>();
    protected CanOnItemListener mOnItemListener;

    public CanRVAdapter(RecyclerView recyclerView, int itemLayoutId) {
        mContext = recyclerView.getContext();
        mRecyclerView = recyclerView;
        mItemLayoutId = itemLayoutId;
    }

    protected abstract void setView(CanHolderHelper helper, int position, T model);

    protected abstract void setItemListener(CanHolderHelper helper);

    public void setList(List<T> list) {
        mList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addMoreList(List<T> list) {
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public void removeItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void setOnItemListener(CanOnItemListener listener) {
        mOnItemListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mItemLayoutId, parent, false);
        Holder holder = new Holder(view);
        holder.helper = new CanHolderHelper(holder, this);
        setItemListener(holder.helper);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        setView(holder.helper, position, getItem(position));
    }

    /** The row's view holder; its helper does the binding. */
    public static class Holder extends RecyclerView.ViewHolder {
        CanHolderHelper helper;

        public Holder(View itemView) {
            super(itemView);
        }
    }
}
