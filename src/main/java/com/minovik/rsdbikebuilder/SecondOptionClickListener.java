/*
 * Passes a click on a checkbox to the preferences activity's second-option handler with the box's
 * new checked state. The cast requires a CheckBox view.
 */
package com.minovik.rsdbikebuilder;

import android.view.View;
import android.widget.CheckBox;

class SecondOptionClickListener implements View.OnClickListener {
	final PushPreferencesActivity activity;
	
    SecondOptionClickListener(PushPreferencesActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.onSecondOptionChecked(((CheckBox) v).isChecked());
	}
}
