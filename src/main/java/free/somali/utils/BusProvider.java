/*
 * Gives every caller the same process-wide default EventBus.
 */
package free.somali.utils;

import org.greenrobot.eventbus.EventBus;

public class BusProvider {
    public static EventBus get() {
        return EventBus.getDefault();
    }
}
