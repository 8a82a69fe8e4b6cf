/*
 * Recursive emptying of a folder's contents.
 */
package com.zenravio.penglish.util;

import java.io.File;

/**
 * 文件工具
 */
public final class FileUtil {

	/**
	 * Deletes everything inside dir, sub-folders included, and leaves dir itself. A missing dir
	 * does nothing.
	 */
	public static void clearDirectory(File dir) {
		File[] files = dir.listFiles();
		// listFiles gives null when dir is missing, not a folder or unreadable, which ends the
		// call.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Children go first, because File.delete fails on a folder that still has entries.
				clearDirectory(file);
			}
			file.delete();
		}
	}
}
