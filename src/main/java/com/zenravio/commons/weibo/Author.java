/*
 * Immutable: both fields are final and set only in the constructor, so an Article's author can be
 * swapped through setAuthor but never edited.
 */
package com.zenravio.commons.weibo;

/**
 * The author of an Article: display name and avatar url (the backend gives only the name, so its
 * icon url is "").
 */
public final class Author {
    private final String name;
    private final String iconUrl;

    public Author(String name, String iconUrl) {
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
