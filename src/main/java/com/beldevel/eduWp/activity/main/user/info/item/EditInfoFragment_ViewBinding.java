/*
 * Connects EditInfoFragment's edit_last_exam field to the view with that id in the given layout,
 * and clears that link on unbind.
 */
package com.beldevel.eduWp.activity.main.user.info.item;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class EditInfoFragment_ViewBinding implements Unbinder {
    private EditInfoFragment target;

    public EditInfoFragment_ViewBinding(EditInfoFragment target, View source) {
        this.target = target;

        // Fails with an error naming the field if the id is missing or the view is not an
        // EditText.
        target.edit_last_exam = Utils.findRequiredViewAsType(source, R.id.edit_last_exam, "field 'edit_last_exam'", EditText.class);
    }

    @Override
    public void unbind() {
        EditInfoFragment target = this.target;
        // Because target is cleared on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_last_exam = null;
    }
}
