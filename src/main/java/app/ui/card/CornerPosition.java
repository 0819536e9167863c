/*
 * Names four corner positions for card views: TOP, MIDDLE, BOTTOM and ROUNDED.
 */
package app.ui.card;

public enum CornerPosition {
    TOP, MIDDLE, BOTTOM, ROUNDED
}
