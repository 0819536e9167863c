/*
 * Receives analytics callbacks for messages, errors, what's-new events, navigation, toolbar screen
 * views and a reset.
 */
package analytics;

public interface EventListener {
    void onMessage(String message);

    void onError(Throwable throwable);

    void onWhatsNew(Event event);

    void onNavigate(Properties2 properties);

    void onToolbar(ScreenView toolbar);

    void reset();
}
