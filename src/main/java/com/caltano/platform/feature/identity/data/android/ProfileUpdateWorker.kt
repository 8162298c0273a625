/*
 * Runs as a WorkManager job that applies a profile edit. It reads the user id, base URL and any
 * edited fields from the job's input data, fetches the current profile, merges the given fields
 * over it and submits the result. The remote source is supplied by a callback that the
 * application, as a CallbackFactoryProvider, returns for this worker class. Errors from the
 * network calls are retried until the attempt count reaches maxRetryCount, and are then logged and
 * failed.
 */
package com.caltano.platform.feature.identity.data.android

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import session.CallbackFactoryProvider
import logging.logWithContext
import auth.jwt.AccountDetails
import identity.IdentityRemoteSource

internal class ProfileUpdateWorker(
  context: Context,
  workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

  /**
   * Null until the callback invoked in injectDependencies sets it.
   */
  private var identityNetworkDataSource: IdentityRemoteSource? = null

  override suspend fun doWork(): Result {
    // A missing user id or base URL fails the job permanently, with no retry.
    val userId = getUserId() ?: return Result.failure()
    val apiBaseUrl = getApiBaseUrl() ?: return Result.failure()

    // When no edit fields were supplied, the job succeeds without touching the network.
    if (!hasPendingUpdates()) {
      return Result.success()
    }

    if (identityNetworkDataSource == null) {
      injectDependencies()
    }

    // This throw is outside the try, so a missing source is not turned into a retry.
    val changesToApply = identityNetworkDataSource
      ?: throw IllegalStateException("must inject IdentityNetworkDataSourcer")

    return try {
      val currentUserData = changesToApply.fetchProfile(userId, apiBaseUrl)

      // Nothing is submitted when every supplied field already equals the server value.
      if (hasProfileChanges(currentUserData.accountDetails).not()) {
        // No need to update if there is no change in data
        return Result.success()
      }

      // Each field takes the input value when present and otherwise the server value. For example,
      // if only the email was supplied, every other field is sent back unchanged.
      val homeStoreChange = homeStore ?: currentUserData.accountDetails.homeStore
      val phoneNumberChange = phoneNumber ?: currentUserData.accountDetails.phoneNumber
      val emailChange = email ?: currentUserData.accountDetails.email
      val firstNameChange = firstName ?: currentUserData.accountDetails.firstName
      val lastNameChange = lastName ?: currentUserData.accountDetails.lastName
      val emailOptInChange = emailOptIn ?: currentUserData.accountDetails.emailOptIn

      val apiBodyPayload = currentUserData.accountDetails.update(
        email = emailChange,
        emailOptIn = emailOptInChange,
        firstName = firstNameChange,
        lastName = lastNameChange,
        phoneNumber = phoneNumberChange,
        homeStore = homeStoreChange
      )

      changesToApply.submitUpdate(
        userId = userId,
        accountDetails = apiBodyPayload,
        baseUrl = apiBaseUrl,
      )

      Result.success()
    } catch (e: Exception) {
      // runAttemptCount starts at 0. With the default of 15, runs with counts 0 to 14 retry, and
      // the 16th run fails and logs.
      if (runAttemptCount >= maxRetryCount) {
        Result.failure().also {
          logWithContext(
            e,
            "Onetime worker updating store",
            "attempt" to runAttemptCount.toString()
          )
        }
      } else Result.retry()
    }
  }

  private fun hasProfileChanges(currentAccountDetails: AccountDetails): Boolean {
    // A field that was not supplied gives null, and only entries equal to true count as a change.
    val storeChanged = homeStore?.let { currentAccountDetails.homeStore != it }
    val phoneChanged = phoneNumber?.let { currentAccountDetails.phoneNumber != it }
    val emailChanged = email?.let { currentAccountDetails.email != it }
    val firstNameChanged = firstName?.let { currentAccountDetails.firstName != it }
    val lastNameChanged = lastName?.let { currentAccountDetails.lastName != it }
    val emailOptInChanged = emailOptIn?.let { currentAccountDetails.emailOptIn != it }

    return listOf(
      phoneChanged,
      emailChanged,
      firstNameChanged,
      lastNameChanged,
      storeChanged,
      emailOptInChanged
    ).any { it == true }
  }

  /**
   * True when at least one edit field is present in the input data.
   */
  private fun hasPendingUpdates() = listOfNotNull(
    homeStore,
    phoneNumber,
    email,
    firstName,
    lastName,
    emailOptIn,
  ).isNotEmpty()

  private fun injectDependencies() {
    // The application context must implement CallbackFactoryProvider and expose a non-null
    // callbackFactory. Otherwise the job throws.
    val injector = applicationContext.let {
      it as? CallbackFactoryProvider?
    }?.callbackFactory

    if (injector != null) {
      // The callback receives this worker, and doWork then requires identityNetworkDataSource to
      // be set.
      injector.callbackFor(ProfileUpdateWorker::class).invoke(this)
    } else {
      throw IllegalStateException("ProfileUpdateWorker requires your application to implement SwiftlyInjectorRegistryHolder")
    }
  }

  private fun getUserId(): String? =
    inputData.getString("com.caltano.platform.feature.identity.data.rx.PROFILE_UPDATE_USER_ID")

  private fun getApiBaseUrl(): String? =
    inputData.getString("com.caltano.platform.feature.identity.data.rx.PROFILE_UPDATE_BASE_URL")

  private val homeStore: String?
    get() = inputData.getString("com.caltano.platform.feature.identity.data.rx.PROFILE_UPDATE_HOME_STORE")

  private val phoneNumber: String?
    get() = inputData.getString("com.caltano.platform.feature.identity.data.rx.PROFILE_UPDATE_PHONE_NUMBER")

  private val email: String?
    get() = inputData.getString("com.caltano.platform.feature.identity.data.rx.PROFILE_UPDATE_EMAIL")

  // Input data stores booleans boxed, so the check needs the object type
  private val emailOptIn: Boolean?
    get() = when {
      // An absent key gives null, so opt-in is left as it is on the server. The false default is
      // unreachable because the key was checked first.
      inputData.hasKeyWithValueOfType(
        "com.caltano.platform.feature.identity.data.rx.PROFILE_EMAIL_OPT_IN",
        Boolean::class.javaObjectType,
      ) -> inputData.getBoolean("com.caltano.platform.feature.identity.data.rx.PROFILE_EMAIL_OPT_IN", false)
      else -> null
    }

  private val firstName: String?
    get() = inputData.getString("com.caltano.platform.feature.identity.data.rx.PROFILE_UPDATE_FIRST_NAME")

  private val lastName: String?
    get() = inputData.getString("com.caltano.platform.feature.identity.data.rx.PROFILE_UPDATE_LAST_NAME")

  /**
   * Defaults to 15 when the enqueuer supplies no limit.
   */
  private val maxRetryCount: Int
    get() = inputData.getInt("com.caltano.platform.feature.identity.data.rx.PROFILE_UPDATE_MAX_RETRY_COUNT", 15)

  internal companion object
}
