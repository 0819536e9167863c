/*
 * Immutable record of seven strings, a status shape and an int count, all set once in the
 * constructor. status is typed as Shape, but the constructor takes a RectangleShape, so every
 * Entry holds a rectangle there.
 */
package model;

import shapes.RectangleShape;
import shapes.Shape;

public final class Entry {
    public final String title;
    public final String subtitle;
    public final String description;
    public final String url;
    public final Shape status;
    public final String label;
    public final String key;
    public final String token;
    public final int count;

    public Entry(String title, String subtitle, String description, String url, RectangleShape status, String label, String key, String token, int count) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.url = url;
        this.status = status;
        this.label = label;
        this.key = key;
        this.token = token;
        this.count = count;
    }
}
