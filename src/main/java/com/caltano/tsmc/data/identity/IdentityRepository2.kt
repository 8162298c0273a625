/*
 * Implements the IdentityApi contract. Each sign-up check and password operation first resolves
 * the current environment from appEnvDataSource, then calls an API built from that environment.
 * The sign-up checks validate their input locally and report failures to analytics through
 * reportSignUpFailure. Password reset takes two calls in order: requestPasswordResetEmail saves
 * the email and a response location as session extras, and resetPassword later reads them back,
 * logs in and deletes them. updatePassword reads a stored token, takes the user id from the
 * token's subject and clears that user's extras after the update succeeds.
 */
package com.caltano.tsmc.data.identity

import analytics.AnalyticsClient
import analytics.Logger
import app.account3.completeWithEnv
import app.account3.singleWithEnv
import app.core2.EnvData
import app.data.PhoneNumber
import app.data.StringSource
import app.data.isValidEmail
import app.data.isValidPhone
import app.data.toNormalizedDigits
import app.session5.AppEnvDataSource
import app.di5.logUserPasswordReset
import app.identity3.GenericAuthException
import app.identity3.isSuccessCode
import app.identity3.toAuthException
import app.rx.UserSessionDataSource
import app.session.deletePasswordResetExtras
import app.session.deletePasswordResetExtrasFor
import app.session.observePasswordResetExtras
import app.session.observeRegistrationExtras
import app.session.observeUpdatePasswordToken
import app.session.savePasswordResetExtras
import auth.ClientCredentials
import auth.EnabledCheck
import auth.ProfileUpdate
import auth.TokenPair
import auth.TokenParser
import auth.TokenValue
import auth.Verifiable
import identity.data.createStatus
import identity.data.rx.IdentityApi
import identity.data.rx.SignUpDataSource
import io.reactivex.Completable
import io.reactivex.Single
import rx.alarmOnSingleError
import rx.toValueOrError
import rx.tryOnErrorSingle

/**
 * Both API factories are called anew inside each operation with that call's environment, so no API
 * instance is kept between calls. Their defaults are the companion create functions.
 */
class IdentityRepository2(
        val userSignUpDataSource: SignUpDataSource,
        private val actualIdentityNetworkDataSource: IdentityApi,
        val userSessionContextDataSource: UserSessionDataSource,
        private val appEnvDataSource: AppEnvDataSource,
        val jwtDecoder: TokenParser,
        val createTSMCApi: (EnvData) -> TsmcIdentityApi = TsmcIdentityApi.Companion::create,
        val createSwiftlyTSMCApi: (EnvData) -> IdentityRepository = IdentityRepository.Factory::create
) : IdentityApi {

    override fun checkUniquePhoneNumber(phoneNumber: PhoneNumber, tag: String?): Single<EnabledCheck> {
        return if (phoneNumber.isValidPhone()) {
            appEnvDataSource.singleWithEnv { env ->
                userSignUpDataSource
                    .retrieve()
                    .toValueOrError()
                    .flatMap { userSignUpInfo ->

                        val associateId = userSignUpInfo.value?.associateId ?: "a"
                        // If the stored sign-up info has no associate id, the fixed fallback "a"
                        // is sent in its place.
                        createTSMCApi(env)
                            .checkLoyaltyExists(associateId, phoneNumber.toNormalizedDigits(false))
                            .doOnError { it.reportSignUpFailure("check Unique Phone Number") }
                    }
            }
        } else {
            // An invalid number gives an already-failed Single. The environment and the sign-up
            // data are never read, and nothing is reported to analytics.
            IllegalArgumentException("$phoneNumber is not a valid phone number").tryOnErrorSingle()
        }

    }

    override fun checkUniqueEmailAddress(email: StringSource, tag: String?): Single<EnabledCheck> {
        return if (email.isValidEmail()) {
            appEnvDataSource.singleWithEnv { env ->
                createTSMCApi(env)
                    .checkEmailExists(email.toString())
                    .doOnError { it.reportSignUpFailure("check Unique Email Address") }
            }
        } else {
            // As with phone numbers, an invalid email fails at once, with no network call and no
            // analytics event.
            IllegalArgumentException("$email is not a valid email address").tryOnErrorSingle()
        }
    }

    override fun isAssociate(lastName: String, associateCode: String, tag: String?): Single<Verifiable> {

        return appEnvDataSource.singleWithEnv { env ->
            userSessionContextDataSource
                .observeRegistrationExtras()
                .flatMap {
                    // The employee check needs the birth date from the registration extras. If it
                    // is missing, the chain fails here with IllegalStateException and no request
                    // is sent. Only the month and the day of the month are sent on.
                    it.birthDate
                            ?.let { Single.just(it) }
                            ?: IllegalStateException("Cannot check associate code without employee birth date").tryOnErrorSingle()
                }
                .flatMap { birthDate ->
                    createTSMCApi(env)
                        .checkEmployeeExists(
                            EmployeeExistsRequest.fromParts(associateCode, birthDate.month, birthDate.dayOfMonth))
                }
                .map { response ->
                    response.toAuthException()?.let { throw it }
                    // A response that maps to an auth exception is thrown inside map, so it
                    // becomes an error signal and reaches reportSignUpFailure. Otherwise the
                    // status comes from isSuccessCode. A missing birth date is also reported,
                    // under the generic failure reason, because it is not a GenericAuthException.
                    Verifiable.createStatus(response.isSuccessCode())
                }
                .doOnError { it.reportSignUpFailure("Employee Exists Check") }
        }
    }

    /**
     * The token field of the request carries the email address.
     */
    override fun requestPasswordResetEmail(request: TokenValue, tag: String?): Completable {
        val email = request.token
        // The location in the response meta is saved next to the email, and resetPassword needs
        // both of these extras later.
        return appEnvDataSource.completeWithEnv { env ->
            createSwiftlyTSMCApi(env)
                .requestLoginCode(email)
                .flatMapCompletable { response ->
                    userSessionContextDataSource.savePasswordResetExtras(
                            email,
                            response.meta.location)
                }
        }
    }

    /**
     * If no password reset extras are stored, the error is passed to alarmOnSingleError before the
     * login is attempted. The refresh and access token fields of the pair are sent to login as its
     * last two arguments.
     */
    override fun resetPassword(request: TokenPair, tag: String?): Completable {
        return appEnvDataSource.completeWithEnv { env ->
            userSessionContextDataSource
                    .observePasswordResetExtras()
                    .alarmOnSingleError("fetching password reset extras")
                    .flatMap { extras ->
                        createSwiftlyTSMCApi(env).login(
                                extras.passwordResetUrl,
                                extras.email,
                                request.refreshToken,
                                request.accessToken)
                    }
                    .flatMapCompletable {
                        // The reset is logged, and the extras are deleted, only after the login
                        // call succeeds.
                        AnalyticsClient.logUserPasswordReset()
                        userSessionContextDataSource.deletePasswordResetExtras()
                    }
        }
    }

    override fun updatePassword(userId: String, request: ClientCredentials, tag: String?): Completable {
        return appEnvDataSource.completeWithEnv { env ->
            userSessionContextDataSource
                    .observeUpdatePasswordToken(userId)
                    .alarmOnSingleError("fetching password update token")
                    .flatMap { tsmcPasswordUpdateToken ->

                        Single.create<String> { e ->

                            val decodedToken = try {
                                // A parse failure goes to the emitter as an error, and
                                // return@create stops before the subject is read.
                                jwtDecoder.parseToken(tsmcPasswordUpdateToken)
                            } catch (parsingFailed: Exception) {
                                e.onError(parsingFailed)
                                return@create
                            }
                            val subject = decodedToken.asString("")
                            // The user id is the part of the token subject after the first '/'.
                            val delimiterIndex = subject.indexOf('/')
                            // The subject must have a '/' that is neither its first nor its last
                            // character. For "abc/123" the index is 3 and the length is 7, so 3 >
                            // 0 and 3 < 6 hold and "123" is emitted. "/123" (index 0) and "abc/"
                            // (index 3 = length - 1) are both rejected.
                            if (delimiterIndex > 0 && delimiterIndex < subject.length - 1) {
                                e.onSuccess(subject.substring(delimiterIndex + 1))
                            } else {
                                val error = IllegalStateException("invalid Acme Token subject")
                                // The caller's userId and the raw subject are logged before the
                                // error is emitted, so the mismatch can be seen in the logs.
                                Logger.logError(error,
                                                mapOf("context" to "parsing Acme token subject",
                                                      "userId" to userId,
                                                      "tsmc_subject" to subject))
                                e.onError(error)
                            }
                        }.map { tsmcUserId -> Pair(tsmcPasswordUpdateToken, tsmcUserId) }
                    }
                    .flatMapCompletable { (tsmcPasswordUpdateToken, tsmcUserId) ->
                        val passwordRequest = TSMCUpdatePasswordRequest(currentPassword = request.clientId, newPassword = request.clientSecret)
                        // The clientId of the credentials is sent as the current password and the
                        // clientSecret as the new one. The call is authorized with the stored
                        // token and addressed by the user id taken from its subject.
                        createTSMCApi(env)
                                .updatePassword(tsmcUserId, tsmcPasswordUpdateToken, passwordRequest)
                    }.doOnComplete {
                        // This runs only after the update completes, and it uses the caller's
                        // userId, not the id from the token.
                        userSessionContextDataSource.deletePasswordResetExtrasFor(userId)
                    }

        }
    }

    /**
     * The profile read and update and the password rules call pass straight through to
     * actualIdentityNetworkDataSource, with no environment lookup.
     */
    override fun updateProfile(userId: String, profile: ProfileUpdate, tag: String?) =
        actualIdentityNetworkDataSource.updateProfile(userId, profile, tag)


    override fun profile(userId: String, tag: String?) =
        actualIdentityNetworkDataSource.profile(userId, tag)


    override fun passwordValidationRules(platform: String, tag: String?) =
        actualIdentityNetworkDataSource.passwordValidationRules(platform, tag)

    /**
     * For a GenericAuthException, the message is the code (or an empty string) joined directly to
     * the details, with source "acme". Every other throwable, including null, is logged under one
     * fixed failure reason, whatever check failed, with its message or an empty string.
     */
    private fun Throwable?.reportSignUpFailure(failureReason: String) {
        if (this is GenericAuthException) {
            AnalyticsClient.logEvent("signup_failed",
                               mapOf("failure_reason" to failureReason,
                                     "FailureMessage" to "${code ?: ""}$details",
                                     "source" to "acme"))
        } else {
            AnalyticsClient.logEvent("signup_failed",
                               mapOf("failure_reason" to "Fatal exception when checking email unique",
                                     "FailureMessage" to (this?.message ?: "")))
        }
    }

}
