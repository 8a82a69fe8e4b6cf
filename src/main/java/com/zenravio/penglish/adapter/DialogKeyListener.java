/*
 * Lets the back key close the adapter's popup window and report the close through
 * onPopupDismissed, but only while a popup is set.
 */
package com.zenravio.penglish.adapter;

import android.view.KeyEvent;
import android.view.View;

final class DialogKeyListener implements View.OnKeyListener {

    final FavoriteListAdapter adapter;

	DialogKeyListener(FavoriteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false leaves the key unconsumed for other handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK && adapter.popupWindow != null) {
            adapter.popupWindow.dismiss();
            adapter.onPopupDismissed();
        }
        return false;
    }

}
