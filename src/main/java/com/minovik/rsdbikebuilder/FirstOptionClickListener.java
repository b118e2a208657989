/*
 * Passes a checkbox click to the preferences activity's first-option handler with the box's new
 * checked state. The cast requires that the listener is attached only to a CheckBox.
 */
package com.minovik.rsdbikebuilder;

import android.view.View;
import android.widget.CheckBox;

class FirstOptionClickListener implements View.OnClickListener {
    FirstOptionClickListener(PushPreferencesActivity activity) {
        this.activity = activity;
    }
    
    final PushPreferencesActivity activity;

	@Override
	public void onClick(View v) {
		activity.onFirstOptionChecked(((CheckBox) v).isChecked());
	}
}
