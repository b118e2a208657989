/*
 * Passes a checkbox click to the preferences activity's third-option handler with the new checked
 * state. The listener must be attached to a CheckBox.
 */
package com.minovik.rsdbikebuilder;

import android.view.View;
import android.widget.CheckBox;

class ThirdOptionClickListener implements View.OnClickListener {
    ThirdOptionClickListener(PushPreferencesActivity activity) {
        this.activity = activity;
    }
    
    
	final PushPreferencesActivity activity;

	@Override
	public void onClick(View v) {
		activity.onThirdOptionChecked(((CheckBox) v).isChecked());
	}
}
