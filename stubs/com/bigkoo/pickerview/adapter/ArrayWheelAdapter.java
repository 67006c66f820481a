// Stand-in for Android-PickerView, old API (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.adapter;

import java.util.ArrayList;

/** Shows the items of a list. */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final ArrayList<T> items;

    public ArrayWheelAdapter(ArrayList<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }
}
