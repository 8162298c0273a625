package push

import android.content.Context
import androidx.core.app.n_2
import com.urbanairship.UAirship
import io.reactivex.w_2

public class PushPermissionChecker(
    context: Context
) : PushPermissionSource {
    /**
     * Keeping the application context avoids retaining a shorter-lived one, such as an Activity.
     */
    private val context: Context = context.applicationContext

    override fun observeEnabled(): w_2<Boolean> = w_2.s {
        n_2.c(context)
            .a()
            .also { pushEnabled ->
                // Mirror the system notification setting into Urban Airship.
                UAirship.O().A().N(pushEnabled)
            }
    }
}
