/* Stand-in for the iFlytek speech SDK's error (not available here): only the members this app calls. */
package com.iflytek.speech;

/**
 * An error of a speech session, passed to the listener's onEnd or thrown by a session step.
 */
public class SpeechError extends Exception {

	public SpeechError(String description) {
		super(description);
	}
}
