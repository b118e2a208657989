/*
 * Shows the about dialog. onCreate inflates the layout and fills the legal text verbatim from a
 * raw resource. It fills the info text as HTML from another raw resource, with the token
 * VERSION_STR replaced by the installed package's version name, and then turns addresses in it
 * into links. readRawResource is static and reads through the context stored by the most recent
 * constructor call, so it works only after an AboutDialog has been constructed.
 */
package com.minovik.rsdbikebuilder;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AboutDialog extends Dialog {
	/**
	 * Static, so it is shared by all instances and each new dialog overwrites it; readRawResource
	 * depends on it being set.
	 */
	private static Context context = null;
	
	public AboutDialog(Context context) {
		super(context);
		AboutDialog.context = context;
	}
	
	/**
	 * Joins the resource's lines with no separators, because readLine strips line terminators:
	 * lines "a" and "b" give "ab". Returns null if reading fails.
	 */
	public static String readRawResource(int resId) {
		InputStream inputStream = AboutDialog.context.getResources().openRawResource(resId);

	    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
	    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

	    String receiveString = "";
	    StringBuilder stringBuilder = new StringBuilder();

	    try {
		    while ( (receiveString = bufferedReader.readLine()) != null ) {
		        stringBuilder.append(receiveString);
		    }
		    return stringBuilder.toString();
	    }
	    catch (IOException e) {
	    	return null;
		}
	    finally {
	    	// Closing in finally releases the stream on both the normal return and the error
	    	// return; a failure while closing is ignored.
	    	try { bufferedReader.close(); } catch (IOException e) { }
	    }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.about_view);
		setTitle(getContext().getString(R.string.app_name));

		TextView txt = (TextView)findViewById(R.id.legal_text);
		txt.setText(
		        readRawResource(R.raw.legal)
		);

		txt = (TextView)findViewById(R.id.info_text);

		// "0.0" stays as the shown version if the package lookup throws.
		String version = "0.0";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		txt.setText(
				Html.fromHtml(
				        readRawResource(R.raw.about).replace("VERSION_STR", version)
				)
		);
		txt.setLinkTextColor(Color.WHITE);
 	
		// Runs after setText because Linkify scans the text already in the view; ALL covers web,
		// email, phone and map patterns.
		Linkify.addLinks(txt, Linkify.ALL);
	}
}
