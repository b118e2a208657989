/*
 * Moves the video that the WebView asks to show fullscreen into the activity's R.id.dummyview
 * layout, hiding the web view while it plays and reversing that when playback completes, and also
 * drives the activity's window progress bar from page-load progress. onShowCustomView stores the
 * WebView's callback and registers this object as the video's completion and error listener.
 * onCompletion later uses that stored callback, so it relies on onShowCustomView having run first.
 * hasVideoView, stopVideo and onCompletion all look only at the first child of the dummy layout,
 * which is where onShowCustomView places the video.
 */
package com.minovik.rsdbikebuilder;

import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

public class FullscreenVideoClient extends WebChromeClient implements
	MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	WebChromeClient.CustomViewCallback customViewCallback;

	final RSDWebActivity activity;
	
	public FullscreenVideoClient(RSDWebActivity parentActivity) {
		super();
		activity = parentActivity;
	}
    
    public boolean hasVideoView() {
		RelativeLayout dummy = (RelativeLayout) activity.findViewById(R.id.dummyview);
		View v = dummy.getChildAt(0);
		// The class-name prefix test also counts WebKit's own HTML5 video views as a video even
		// when they are not VideoView instances.
		return v != null && ((v instanceof VideoView) || v.getClass().getName().startsWith("android.webkit.HTML5Video"));
    }
    
    public void stopVideo() {
		RelativeLayout dummy = (RelativeLayout) activity.findViewById(R.id.dummyview);
		View v = dummy.getChildAt(0);
		VideoView videoView = ((v instanceof VideoView) ? (VideoView) v : null);
        if (videoView != null) {
            try {
                // An IllegalArgumentException from stopPlayback is swallowed, so stopping never
                // throws to the caller.
                videoView.stopPlayback();
            } catch (IllegalArgumentException e) {
            	// ignored
            }
        }
    }

	@Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {}

	@Override
    public void onCompletion(MediaPlayer mediaPlayer) {
		RelativeLayout dummy = (RelativeLayout) activity.findViewById(R.id.dummyview);
		View v = dummy.getChildAt(0);
		VideoView videoView = ((v instanceof VideoView) ? (VideoView) v : null);
        if (videoView != null) {
	        stopVideo();
	        dummy.removeView(videoView);
	        dummy.setVisibility(View.INVISIBLE);
	        activity.findViewById(R.id.webview).setVisibility(View.VISIBLE);
	        // customViewCallback is non-null here only because onShowCustomView set it when the
	        // video was moved in; it tells the WebView the custom view is gone before the
	        // reference is dropped.
	        customViewCallback.onCustomViewHidden();
	        customViewCallback = null;
        }
	}

	@Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		activity.setProgressBarIndeterminateVisibility(false);
		activity.setProgressBarVisibility(false);
		// Returning false marks the error as unhandled, so MediaPlayer then calls onCompletion,
		// which tears the fullscreen video down.
		return false;
    }

	@Override
    public void onProgressChanged(WebView webView, int progress) {
		// WebView reports 0 to 100 while the window progress bar runs 0 to 10000, so 42 becomes
		// 4200.
		activity.setProgress(progress * 100);
		if(progress == 100) {
			//Handle progress 100
			activity.setProgressBarIndeterminateVisibility(false);
			activity.setProgressBarVisibility(false);
		}
	}

	@Override
    public void onShowCustomView(View view,
                                  WebChromeClient.CustomViewCallback callback) 
    {
        super.onShowCustomView(view, callback);
        if (view instanceof FrameLayout) {
            FrameLayout frame = (FrameLayout) view;
            // Only a focused VideoView child is taken over; any other custom view is left to the
            // base class.
            if (frame.getFocusedChild() instanceof VideoView) {
                customViewCallback = callback;
                VideoView videoView = (VideoView) frame.getFocusedChild();
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
                // The video must leave the frame first because a view can have only one parent,
                // and addView on the dummy layout would otherwise throw.
                frame.removeView(videoView);
                RelativeLayout dummy = (RelativeLayout) activity.findViewById(R.id.dummyview);
                dummy.addView(videoView);
                dummy.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.webview).setVisibility(View.INVISIBLE);
                videoView.start();
            }
        }
    }
}
