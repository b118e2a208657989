package com.minovik.rsdbikebuilder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.urbanairship.push.PushManager;

/**
 * Receives the push client's intents. An opened push brings RSDActivity up with the push's URL,
 * which it then shows in RSDWebActivity.
 */
public class PushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (PushManager.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Intent launch = new Intent(context, RSDActivity.class);
			launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String url = intent.getStringExtra("URL");
			if (url != null) {
				launch.putExtra("URL", url);
			}
			context.startActivity(launch);
		}
	}
}
