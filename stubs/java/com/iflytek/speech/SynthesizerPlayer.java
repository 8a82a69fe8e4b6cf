/* Stand-in for the iFlytek speech SDK's synthesizer player (not available here): only the members
 * this app calls. There is no synthesis service and no audio device: the text is "played" by
 * reporting its progress to the listener, on the main thread, as the real player does. */
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Reads a text aloud and reports begin, buffer and play progress, then the end to its listener.
 */
public class SynthesizerPlayer {

	private final String appId;
	private String voiceName;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private SynthesizerPlayer(String appId) {
		this.appId = appId;
	}

	public static SynthesizerPlayer createSynthesizerPlayer(Context context, String appId) {
		return new SynthesizerPlayer(appId);
	}

	public void setVoiceName(String voiceName) {
		this.voiceName = voiceName;
	}

	/**
	 * Plays text with params. An empty text ends at once with an error; otherwise the listener
	 * hears begin, 100% buffered and 100% played in one main-thread task, then an end
	 * without error in the next.
	 */
	public void playText(final String text, String params, final SynthesizerPlayerListener listener) {
		Log.i("SynthesizerPlayer", "app " + appId + ", voice " + voiceName + ", " + params);
		if (text == null || text.length() == 0) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onEnd(new SpeechError("no text to play"));
				}
			});
			return;
		}
		final int length = text.length();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onPlayBegin();
				listener.onBufferPercent(100, 0, length);
				listener.onPlayPercent(100, 0, length);
			}
		});
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onEnd(null);
			}
		});
	}
}
