/*
 * Reads a row's article text aloud with the speech SDK's SynthesizerPlayer when the read button is
 * tapped. It needs a network connection and starts only when the adapter's shared ttsState is
 * "play". It then switches the state to "paused", so no row can start a second reading until
 * SpeechPlayerListener.onEnd restores it.
 */
package com.zenravio.penglish.adapter;

import android.view.View;
import android.widget.Toast;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.R;
import com.zenravio.penglish.auth.SocialAuth;
import com.zenravio.penglish.util.NetworkUtil;
import com.iflytek.speech.SynthesizerPlayer;

final class SpeakClickListener implements View.OnClickListener {
	final FavoriteListAdapter adapter;
	private final FavoriteViewHolder holder;
	private final Article article;

	SpeakClickListener(FavoriteListAdapter adapter, FavoriteViewHolder holder,
			Article article) {
		this.adapter = adapter;
		this.holder = holder;
		this.article = article;
	}

	@Override
	public final void onClick(View v) {
		if (NetworkUtil.isNetworkAvailable(this.adapter.context)) {
			SynthesizerPlayer synthesizerPlayer = SynthesizerPlayer
					.createSynthesizerPlayer(this.adapter.context,
							SocialAuth.appIdParam);
			synthesizerPlayer.setVoiceName("vimary");
			SpeechPlayerListener playerListener = new SpeechPlayerListener(this,
					holder);
			// While a reading runs the state is "paused", so a tap does nothing on this row or any
			// other.
			if (adapter.ttsState == "play" || adapter.ttsState.equals("play")) {
				adapter.ttsState = "paused";
				holder.speakButton
						.setBackgroundResource(R.drawable.tts_loading);
				holder.readAllText.setText("正在加载");
				synthesizerPlayer.playText(article.getText().toString(),
						"tts_buffer_time=100", playerListener);
			}
		} else {
			Toast.makeText(this.adapter.context, "无网络!", 1000).show();
		}
	}
}
