/*
 * Reads whether the system allows this app's notifications and copies the answer into Urban
 * Airship's push manager before emitting it.
 */
package push

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.urbanairship.UAirship
import io.reactivex.Single

public class PushPermissionChecker(
    context: Context
) : PushPermissionSource {
    private val context: Context = context.applicationContext

    /**
     * The check runs on each subscribe, not at call time, and on the subscribing thread.
     */
    override fun observeEnabled(): Single<Boolean> = Single.fromCallable {
        NotificationManagerCompat.from(context)
            .areNotificationsEnabled()
            .also { pushEnabled ->
                // Mirror the system notification setting into Urban Airship.
                UAirship.shared().pushManager.userNotificationsEnabled = pushEnabled
            }
    }
}
