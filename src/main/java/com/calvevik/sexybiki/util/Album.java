package com.calvevik.sexybiki.util;

/**
 * One album as the list shows it
 */
public class Album {
    private final String title;

    public Album(String title) {
        this.title = title;
    }

    // The list shows an album by its title
    @Override
    public String toString() {
        return title;
    }
}
