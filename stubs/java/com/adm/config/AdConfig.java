/* Stand-in for the ad SDK's settings (not available here): only the members this app calls. */
package com.adm.config;

/**
 * Settings handed to the ad view: the channel the ads are counted under.
 */
public class AdConfig {

	String channel;

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getChannel() {
		return channel;
	}
}
