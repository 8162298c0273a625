/*
 * Turns each profile change into a one-time WorkManager job run by ProfileUpdateWorker, passing
 * the changed fields and the retry limit as input data. The job waits for a network connection and
 * retries with exponential backoff. It is queued under a unique name for each user, so updates for
 * one user run in sequence.
 */
package app.identity

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.caltano.feature.identity.data.android.ProfileUpdateWorker
import identity.data.ProfileUpdateListener
import java.util.concurrent.TimeUnit

internal class ProfileUpdateScheduler(
    context: Context,
    private val retryDelayMinutes: Long,
    private val maxRetryCount: Int
) : ProfileUpdateListener {
    /**
     * Only the application context is kept, so the scheduler holds no reference to a shorter-lived
     * context passed in.
     */
    private val appContext = context.applicationContext

    override fun onProfileUpdated(
        baseUrl: String?,
        userId: String?,
        homeStore: String?,
        email: String?,
        phoneNumber: String?,
        firstName: String?,
        lastName: String?,
        emailOptIn: Boolean?
    ) {
        val profileUpdateWork =
            OneTimeWorkRequest.Builder(ProfileUpdateWorker::class.java)
        // Null arguments are put into the data as null values under their keys. With the default
        // 15-minute delay, exponential backoff waits 15, then 30, then 60 minutes between
        // attempts.
        profileUpdateWork.setInputData(
            workDataOf(
                "com.caltano.feature.identity.data.rx.PROFILE_UPDATE_MAX_RETRY_COUNT" to maxRetryCount,
                "com.caltano.feature.identity.data.rx.PROFILE_UPDATE_USER_ID" to userId,
                "com.caltano.feature.identity.data.rx.PROFILE_UPDATE_HOME_STORE" to homeStore,
                "com.caltano.feature.identity.data.rx.PROFILE_UPDATE_BASE_URL" to baseUrl,
                "com.caltano.feature.identity.data.rx.PROFILE_UPDATE_EMAIL" to email,
                "com.caltano.feature.identity.data.rx.PROFILE_UPDATE_PHONE_NUMBER" to phoneNumber,
                "com.caltano.feature.identity.data.rx.PROFILE_UPDATE_FIRST_NAME" to firstName,
                "com.caltano.feature.identity.data.rx.PROFILE_UPDATE_LAST_NAME" to lastName,
                "com.caltano.feature.identity.data.rx.PROFILE_EMAIL_OPT_IN" to emailOptIn,
            )
        ).setBackoffCriteria(
            BackoffPolicy.EXPONENTIAL, retryDelayMinutes, TimeUnit.MINUTES
        ).setConstraints(
            Constraints.Builder().setRequiredNetworkType(
                NetworkType.CONNECTED
            ).build()
        ).addTag("com.caltano.feature.identity.data.rx.PROFILE_UPDATE_TAG")

        val work = profileUpdateWork.build()
        // A null userId gives the name null-sync_profile. APPEND_OR_REPLACE chains this job after
        // pending work with the same name, or starts a new chain if that earlier work failed or
        // was cancelled.
        WorkManager.getInstance(appContext).enqueueUniqueWork(
            "$userId-sync_profile",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            work
        )
    }
}
