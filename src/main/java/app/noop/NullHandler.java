/*
 * Exposes one shared CalendarData instance, INSTANCE, whose handle method never passes anything to
 * the listener it receives.
 */
package app.noop;

import app.calendar.CalendarData;
import app.calendar.CalendarEventUpdateListener;

public final class NullHandler implements CalendarData {
    public static final NullHandler INSTANCE = new NullHandler();

    // Every call fails with a NullPointerException
    @Override
    public final void handle(final CalendarEventUpdateListener handler) {
        throw null;
    }
}
