/* Stand-in for the iFlytek MSC library's recognizer session (not available here): only the
 * members com.iflytek.msc.b.a_2 overrides and calls, as a small state machine. */
package com.iflytek.msc.b;

import android.content.Context;
import android.util.Log;

import com.iflytek.msc.c.c$a;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A recognizer session. run() begins it with a_(), then repeats b_() while audio is being
 * recorded or written, until a subclass moves it to waitresult.
 */
public abstract class c implements Runnable {

	/** The caller's context. */
	Context c_2;
	/** Session parameters. */
	String p = "";
	/** Audio buffers (byte[]) waiting to be written. */
	ConcurrentLinkedQueue q;
	/** Sample rate of the audio, in Hz. */
	int k = 16000;

	private c$a state = c$a.recording;
	private int written;

	public c(Context context) {
		this(new ConcurrentLinkedQueue(), context);
	}

	public c(ConcurrentLinkedQueue queue, Context context) {
		q = queue;
		c_2 = context;
	}

	/** Begins the session. */
	abstract void a_() throws Exception;

	/** One step while audio is being recorded or written. */
	abstract void b_() throws Exception;

	/** The text encoding of the session parameters. */
	String e() {
		return "utf-8";
	}

	void a(c$a next) {
		state = next;
	}

	/**
	 * Writes the next queued audio buffer (all of them when all is true) and returns whether one
	 * was written.
	 */
	boolean b(boolean all) {
		boolean wrote = false;
		Object buffer;
		while ((buffer = q.poll()) != null) {
			written += ((byte[]) buffer).length;
			wrote = true;
			if (!all) {
				break;
			}
		}
		return wrote;
	}

	@Override
	public void run() {
		try {
			a(c$a.recording);
			a_();
			while (state == c$a.recording || state == c$a.stoprecord) {
				b_();
			}
			Log.i("msc", "session " + state + " after " + written + " bytes of audio");
		} catch (Exception ex) {
			Log.e("msc", "session failed", ex);
		}
		a(c$a.exited);
	}
}
