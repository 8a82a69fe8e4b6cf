/*
 * Shows a reading's progress on the row that started it. When playback begins, the row gets the
 * stop image and cancel label; on end, it gets the play image and read label, and the adapter's
 * shared ttsState goes back to "play". The other callbacks only log.
 */
package com.zenravio.penglish.adapter;

import android.util.Log;

import com.zenravio.penglish.R;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayerListener;

final class SpeechPlayerListener implements SynthesizerPlayerListener {
	final SpeakClickListener parent;
	private final FavoriteViewHolder holder;

	SpeechPlayerListener(SpeakClickListener parent, FavoriteViewHolder holder) {
		this.parent = parent;
		this.holder = holder;
	}

	public final void onEnd(SpeechError error) {
		// The error is not checked, so an end caused by an error also releases the shared state
		// and lets any row read again.
		this.parent.adapter.ttsState = "play";
		holder.speakButton.setBackgroundResource(R.drawable.tts_play);
		holder.readAllText.setText("朗读全文");

	}

	@Override
	public final void onPlayBegin() {

		holder.speakButton.setBackgroundResource(R.drawable.tts_stop);
		holder.readAllText.setText("取消朗读");

	}

	@Override
	public final void onPlayPaused() {
		Log.e("paused", "paused");
	}

	@Override
	public final void onBufferPercent(int percent, int beginPos, int endPos) {
		Log.e("111111", "onPlayResumed");
	}

	@Override
	public final void onPlayPercent(int percent, int beginPos, int endPos) {
		Log.e("onPlayRe2222sumed", "onPlayResumed");
	}

	@Override
	public final void onPlayResumed() {
		Log.e("onPlayResumed", "onPlayResumed");
	}
}
