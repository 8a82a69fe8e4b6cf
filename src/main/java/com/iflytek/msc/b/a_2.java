/*
 * Subclass of c that overrides two hooks: a_ passes its fields to l.a and then hands
 * c$a.stoprecord to a, while b_ polls b(false).
 */
package com.iflytek.msc.b;

import android.content.Context;

import com.iflytek.msc.c.c$a;
import com.iflytek.speech.SpeechError;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class a_2 extends c {
	
	public a_2(Context context) {
		super(context);
	}

	public a_2(ConcurrentLinkedQueue queue, Context context) {
		super(queue, context);
	}

	@Override
	void a_() throws SpeechError, UnsupportedEncodingException {
		l.a(c_2,this.p,e(),this.q,this.k);
		a(c$a.stoprecord);
	}
	
	@Override
	void b_() throws SpeechError, InterruptedException{
		// While b(false) returns true this step only sleeps 40 ms; once it returns false, l.c runs
		// and c$a.waitresult is passed to a.
		if(b(false)){
			Thread.sleep(40);
		}
		else{
			l.c();
			a(c$a.waitresult);
		}
	}
}
