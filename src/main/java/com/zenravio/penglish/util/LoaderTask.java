/*
 * Background job: stores downloadImage's result in fileName first, then posts message 2, so the
 * handler reads the finished name (null on failure).
 */
package com.zenravio.penglish.util;

final class LoaderTask implements Runnable {

	final WebImageLoader loader;

	 LoaderTask(WebImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		loader.fileName=loader.downloadImage(loader.sourceUrl);
		loader.sendState(2);

	}
}
