/*
 * A dialog that shows the app name as its title and usage text read from a raw HTML resource, with
 * links made clickable. The constructor stores the context in a static field that readRawResource
 * reads, so a WelcomeDialog must have been created before that method is called.
 */
package com.minovik.rsdbikebuilder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WelcomeDialog extends Dialog {

	/**
	 * Static, so every instance shares one context and the last one constructed wins; it is null
	 * until the first construction.
	 */
	private static Context context = null;

	public WelcomeDialog(Context context) {
		super(context);
		WelcomeDialog.context = context;
	}

	/**
     * Reads a String resource from the R.raw file
     * @param resourceID resource id to read
     * @return file resource as a string
     */
	public static String readRawResource(final int resourceID) {
	   final InputStream inputStream = context.getResources().openRawResource(resourceID);
	   final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
	   final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
	  
	   String line;
	   final StringBuilder text = new StringBuilder();
	  
	   try {
	      // readLine strips line endings, so lines are joined with nothing between them.
	      while (( line = bufferedReader.readLine()) != null) {
	          text.append(line);
	       }	   
	   } catch (IOException e) {
	       // On a read error the method returns null instead of partial text; the finally block
	       // still closes the reader.
	       return null;
	   } finally {
	       try { bufferedReader.close(); } catch (IOException e) { }
	   }
	  
	   return text.toString();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.welcome_view);
        setTitle(getContext().getString(R.string.app_name));
        TextView tv = (TextView) findViewById(R.id.usage_text);
        tv.setText(Html.fromHtml(readRawResource(R.raw.usage)));
        tv.setLinkTextColor(Color.WHITE);
        // Linkify.ALL also turns plain web addresses, email addresses, phone numbers and map
        // addresses into links, which are shown in white.
        Linkify.addLinks(tv, Linkify.ALL);
	}

}
