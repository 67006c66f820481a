// Stand-in for Android-PickerView, old API (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
