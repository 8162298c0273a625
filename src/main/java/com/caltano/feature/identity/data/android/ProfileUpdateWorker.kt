/*
 * A background job that applies a partial profile update taken from its input data. It fetches the
 * user's current profile and skips the send when no field is given or none differs. Otherwise it
 * merges the given values over the server values and sends the result. If the fetch or send fails,
 * it retries until the attempt count reaches the retry limit, then fails and logs the error.
 */
package com.caltano.feature.identity.data.android

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import auth.ProfileUpdate
import identity.data.IdentityNetworkDataSource
import app.data.DataSourceProvider
import logging.logError

public class ProfileUpdateWorker(
    context: Context, workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {
  /**
   * Set by setDataSource or through injectDependencies; doWork injects only while this is still
   * null.
   */
  private var dataSource: IdentityNetworkDataSource? = null

  public companion object

  /**
   * True when at least one update field is present in the input data. A false emailOptIn still
   * counts, because only nulls are dropped.
   */
  private val hasPendingUpdates: Boolean
    get() = listOf(
        homeStore,
        phoneNumber,
        email,
        firstName,
        lastName,
        emailOptIn
    ).filterNotNull().any { true }

  // True when any requested value differs from the one the server profile holds
  private fun ProfileUpdate.hasChangedFields(): Boolean =
    listOf(
        this@ProfileUpdateWorker.homeStore?.let { homeStore != it },
        this@ProfileUpdateWorker.phoneNumber?.let { phoneNumber != it },
        this@ProfileUpdateWorker.email?.let { email != it },
        this@ProfileUpdateWorker.firstName?.let { firstName != it },
        this@ProfileUpdateWorker.lastName?.let { lastName != it },
        this@ProfileUpdateWorker.emailOptIn?.let { emailOptIn != it }
    ).filterNotNull().any { it }

  public fun setDataSource(dataSource: IdentityNetworkDataSource?) {
    this.dataSource = dataSource
  }

  /**
   * Throws when the application context is not a DataSourceProvider or its binder is null.
   * Otherwise it invokes the binder's callback for this worker class on this worker.
   */
  private fun injectDependencies() {
    ((applicationContext as? DataSourceProvider)?.binder?:throw IllegalStateException(
            "ProfileUpdateWorker requires your application to implement SwiftlyInjectorRegistryHolder"))
        .toCallback(ProfileUpdateWorker::class).invoke(this)
  }
  override suspend fun doWork(): Result {
    // A missing base URL or user ID fails at once without retry, because a retry would read the
    // same input data.
    val baseUrl = inputData.getString("com.caltano.feature.identity.data.rx.PROFILE_UPDATE_BASE_URL") ?: return Result.failure()
    val userId = inputData.getString("com.caltano.feature.identity.data.rx.PROFILE_UPDATE_USER_ID") ?: return Result.failure()

    // Checked before injection, so a job with nothing to send succeeds without any network call.
    if (!hasPendingUpdates) return Result.success()
    if(dataSource == null) injectDependencies()
    val dataSource = this.dataSource ?: throw IllegalStateException("must inject IdentityNetworkDataSourcer")
    val existingProfile = try {
      dataSource.getUserProfile(userId, baseUrl)
          .profileUpdate
    } catch (e: Exception) {
      // With the default limit of 15, attempts 0 to 14 return retry and attempt 15 fails.
      // WorkManager counts runAttemptCount from zero on the first run.
      return when (runAttemptCount >= maxRetryCount) {
        true -> Result.failure().also {
          logError(
              throwable = e, attributes = mapOf("message" to "Onetime worker updating store",
              "attempt" to "$runAttemptCount")
          )
        }
        false -> Result.retry()
      }
    }
    // Nothing to send when the server profile already holds the requested values
    if (!existingProfile.hasChangedFields()) return Result.success()

    // Null inputs keep the server value; other profile fields are copied unchanged.
    val profile = existingProfile.withUpdate(email = email ?: existingProfile.email,
        emailOptIn =  emailOptIn ?: existingProfile.emailOptIn,
        firstName = firstName ?: existingProfile.firstName,
        lastName = lastName ?: existingProfile.lastName,
        phoneNumber = phoneNumber ?: existingProfile.phoneNumber,
        homeStore = homeStore ?: existingProfile.homeStore)

    // Send errors follow the same retry limit as fetch errors and log the same message text.
    return try {
      dataSource.updateProfile(userId, profile, baseUrl)
      Result.success()
    } catch (e: Exception) {
      when (runAttemptCount >= maxRetryCount) {
        true -> Result.failure().also {
          logError(
              throwable = e, attributes = mapOf("message" to "Onetime worker updating store",
              "attempt" to "$runAttemptCount")
          )
        }
        false -> Result.retry()
      }
    }
  }

  /**
   * Defaults to 15 when the key is absent from the input data.
   */
  private val maxRetryCount: Int
    get() = inputData.getInt("com.caltano.feature.identity.data.rx.PROFILE_UPDATE_MAX_RETRY_COUNT", 15)

  private val phoneNumber: String?
    get() = inputData.getString("com.caltano.feature.identity.data.rx.PROFILE_UPDATE_PHONE_NUMBER")

  private val email: String?
    get() = inputData.getString("com.caltano.feature.identity.data.rx.PROFILE_UPDATE_EMAIL")

  private val firstName: String?
    get() = inputData.getString("com.caltano.feature.identity.data.rx.PROFILE_UPDATE_FIRST_NAME")

  private val lastName: String?
    get() = inputData.getString("com.caltano.feature.identity.data.rx.PROFILE_UPDATE_LAST_NAME")

  private val homeStore: String?
    get() = inputData.getString("com.caltano.feature.identity.data.rx.PROFILE_UPDATE_HOME_STORE")

  /**
   * Separates an absent flag from false: the value is null unless the key holds a Boolean, so a
   * missing value keeps the server's opt-in.
   */
  private val emailOptIn: Boolean?
    get() =
        if (inputData.hasKeyWithValueOfType(
                "com.caltano.feature.identity.data.rx.PROFILE_EMAIL_OPT_IN", Boolean::class.java)
        ) inputData.getBoolean("com.caltano.feature.identity.data.rx.PROFILE_EMAIL_OPT_IN", false) else null
}
