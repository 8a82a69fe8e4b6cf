/*
 * Wraps a single final PEnglishActivity reference fixed when the object is built.
 */
package com.zenravio.penglish.activity;

final class PEnglishActivityReference {
    final PEnglishActivity activity;

    PEnglishActivityReference(final PEnglishActivity activity) {
        this.activity = activity;
    }
}
