/*
 * Lists screen orientations, each paired with a lowercase text label returned by getLabel.
 */
package app.whatsnew;

public enum Orientation {
    LANDSCAPE("landscape"),
    PORTRAIT("portrait"),
    UNDEFINED("undefined");

    private final String label;

    Orientation(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
