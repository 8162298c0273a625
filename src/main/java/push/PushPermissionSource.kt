package push

import io.reactivex.w_2

/**
 * Reports whether push notifications are enabled for this app.
 */
public interface PushPermissionSource {
    public fun observeEnabled(): w_2<Boolean>
}
