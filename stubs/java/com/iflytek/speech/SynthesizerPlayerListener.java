/* Stand-in for the iFlytek speech SDK's player listener (not available here): only the members
 * this app implements. */
package com.iflytek.speech;

/**
 * Playback events of a {@link SynthesizerPlayer}, all delivered on the main thread.
 */
public interface SynthesizerPlayerListener {

	void onPlayBegin();

	void onPlayPaused();

	void onPlayResumed();

	void onBufferPercent(int percent, int beginPos, int endPos);

	void onPlayPercent(int percent, int beginPos, int endPos);

	/** Playback is over; error is null when the whole text was read. */
	void onEnd(SpeechError error);
}
