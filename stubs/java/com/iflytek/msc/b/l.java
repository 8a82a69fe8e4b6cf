/* Stand-in for the iFlytek MSC library's session calls (not available here): only the members
 * com.iflytek.msc.b.a_2 calls. No recognition service is reached (no network); the session only
 * keeps what it is given. */
package com.iflytek.msc.b;

import android.content.Context;
import android.util.Log;

import com.iflytek.speech.SpeechError;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The session of the running recognizer: begun with its parameters and audio queue, then told
 * that the audio has ended.
 */
public class l {

	private static byte[] params;
	private static ConcurrentLinkedQueue audio;
	private static int sampleRate;

	/**
	 * Begins a session for context, with params in the given text encoding, reading audio from
	 * the queue at sampleRate.
	 */
	static void a(Context context, String sessionParams, String encoding,
			ConcurrentLinkedQueue queue, int rate) throws SpeechError, UnsupportedEncodingException {
		if (context == null) {
			throw new SpeechError("no context for the session");
		}
		params = sessionParams.getBytes(encoding);
		audio = queue;
		sampleRate = rate;
		Log.i("msc", "session begins, " + params.length + " bytes of params, " + sampleRate + " Hz");
	}

	/**
	 * Ends the audio of the session.
	 */
	static void c() {
		Log.i("msc", "audio ends, " + (audio == null ? 0 : audio.size()) + " buffers left");
		audio = null;
	}
}
