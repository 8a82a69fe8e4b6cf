/*
 * Closes the adapter's popup on any touch and calls onPopupDismissed. Returning false leaves the
 * touch unconsumed, so the touched view still handles it.
 */
package com.zenravio.penglish.adapter;

import android.view.MotionEvent;
import android.view.View;

final class DialogTouchListener implements View.OnTouchListener {
    final FavoriteListAdapter adapter;

	DialogTouchListener(FavoriteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (adapter.popupWindow != null) {
            adapter.popupWindow.dismiss();
            adapter.onPopupDismissed();
        }
        return false;
    }
}
