/*
 * Source of a Single that tells whether push notifications are enabled.
 */
package push

import io.reactivex.Single

public interface PushPermissionSource {
    public fun observeEnabled(): Single<Boolean>
}
