/*
 * Holds one final reference to a PEnglishActivity, set once at construction.
 */
package com.zenravio.penglish.activity;

final class PEnglishActivityHolder {
    final PEnglishActivity activity;

    PEnglishActivityHolder(final PEnglishActivity activity) {
        this.activity = activity;
    }
}
