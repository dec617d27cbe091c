/*
 * Checks protobuf wire numbers for the in-app messaging EventType enum. Parsing code uses it to
 * decide whether a number maps to a known constant.
 */
package events2;

import com.google.firebase.inappmessaging.EventType;
import com.google.protobuf.Internal;

public final class EventTypeVerifier implements Internal.EnumVerifier {

    /**
     * One shared stateless instance serves every caller.
     */
    public static final EventTypeVerifier INSTANCE = new EventTypeVerifier();

    @Override
    public final boolean isValid(int number) {
        // Only the numbers 0 to 2 map to an event type.
        EventType type;
        switch (number) {
            case 0:
                type = EventType.UNKNOWN_EVENT_TYPE;
                break;
            case 1:
                type = EventType.IMPRESSION_EVENT_TYPE;
                break;
            case 2:
                type = EventType.CLICK_EVENT_TYPE;
                break;
            default:
                type = null;
                break;
        }
        // For example, 2 yields CLICK_EVENT_TYPE and so true, while 3 leaves type null and returns
        // false.
        return type != null;
    }
}
