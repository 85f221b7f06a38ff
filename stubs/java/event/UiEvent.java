// Stand-in for the billing wrapper's error report (the billing stand-in answers unpaid).
package event;

import types.UiEventType;

public class UiEvent {
    public final UiEventType type;
    public final int responseCode;
    public final String message;

    public UiEvent(UiEventType type, int responseCode, String message) {
        this.type = type;
        this.responseCode = responseCode;
        this.message = message;
    }
}
