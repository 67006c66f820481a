/*
 * Feeds a vertical tab layout with one text-only tab per MenuBean, titled from its mTitle in 15sp
 * text with a teal and a grey color. Tabs get no icon and no badge, and getBackground returns 0.
 */
package com.beldevel.eduWp.common.adapter;

import com.beldevel.eduWp.bean.MenuBean;

import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

public class SubjectTabAdapter implements TabAdapter {

    private List<MenuBean> list;

    public SubjectTabAdapter(List<MenuBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs.
        return list != null ? list.size() : 0;
    }

    @Override
    public ITabView.TabTitle getTitle(int position) {
        MenuBean subjectBean = list.get(position);
        return new ITabView.TabTitle.Builder()
                .setContent(subjectBean.mTitle)
                .setTextColor(0xFF009697, 0xFF666666)
                .setTextSize(15)
                .build();
    }

    @Override
    public ITabView.TabIcon getIcon(int position) {
        return null;
    }

    @Override
    public int getBackground(int position) {
        return 0;
    }

    @Override
    public ITabView.TabBadge getBadge(int position) {
        return null;
    }
}
