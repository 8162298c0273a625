/*
 * Creates the profile update scheduler, by default with a 15-minute retry delay and a limit of 10
 * retries.
 */
package app.identity

import android.content.Context
import identity.data.ProfileUpdateListener

fun ProfileUpdateListener.Companion.createProfileUpdateScheduler(
    context: Context,
    retryDelayMinutes: Long = 15L,
    maxRetryCount: Int = 10,
): ProfileUpdateListener {
    return ProfileUpdateScheduler(context, retryDelayMinutes, maxRetryCount)
}
