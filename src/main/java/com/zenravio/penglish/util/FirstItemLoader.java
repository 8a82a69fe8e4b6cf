/*
 * Opens the local store, takes an iterator over listUsers, closes the store, then returns the
 * first entry or null when there is none.
 */
package com.zenravio.penglish.util;

import android.content.Context;

import com.zenravio.penglish.db.PocketStore;
import com.zenravio.penglish.model.ServerInfo;

import java.util.Iterator;

public final class FirstItemLoader {
	public static ServerInfo firstCachedItem(Context context) {
		PocketStore pocketStore = new PocketStore(context);
		pocketStore.open();
		Iterator<ServerInfo> iter = pocketStore.listUsers().iterator();
		pocketStore.close();
		return iter.hasNext() ? iter.next() : null;
	}
}
