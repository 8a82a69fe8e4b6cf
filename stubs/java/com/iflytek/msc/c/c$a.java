/* Stand-in for the iFlytek MSC library's session states (not available here): the states that
 * com.iflytek.msc.b.a_2 moves its session through. The name is the library's own. */
package com.iflytek.msc.c;

/**
 * States of a speech session: begun and recording, recording stopped (queued audio still being
 * written), waiting for the result, and over.
 */
public enum c$a {
	recording, stoprecord, waitresult, exited
}
