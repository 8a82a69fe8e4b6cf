/*
 * Moves both callbacks onto the UI thread: a() posts PublishFinishRunnable, which also closes the
 * screen, and a(Object) posts PublishToastRunnable, which leaves it open.
 */
package com.zenravio.penglish.activity;

final class PublishShuoshuoCallback implements com.tencent.tauth.b.f {
    final PublishShuoshuoClickListener owner;

    PublishShuoshuoCallback(final PublishShuoshuoClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        owner.activity.runOnUiThread(new PublishFinishRunnable(this));
    }

    @Override
    public final void a(final Object resultObject) {
        owner.activity.runOnUiThread(new PublishToastRunnable(this));
    }
}
