package com.zenravio.penglish.adapter;

import android.view.MotionEvent;
import android.view.View;

final class DialogTouchListener implements View.OnTouchListener {
    final FavoriteListAdapter dialog;

	DialogTouchListener(FavoriteListAdapter dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Any touch event closes the popup. Returning false lets the touch continue to the view's
        // own handling.
        if (dialog.popupWindow != null) {
            dialog.popupWindow.dismiss();
            dialog.onPopupDismissed();
        }
        return false;
    }
}
