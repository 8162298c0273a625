package com.caltano.tsmc.data.identity

import auth.EnabledCheck
import auth.ProfileResponse
import auth.UserAccount
import app.di5.apiUrl
import app.di5.authUrl
import app.di5.initializeUrl
import app.core2.EnvData
import io.reactivex.Completable
import io.reactivex.Single
import app.session.BirthDate
import app.session.RegistrationExtras

interface TsmcIdentityApi {

    /**
     * Succeeds with an [EnabledCheck] value when the response code is known, otherwise fails with the matching error
     */
    fun checkEmailExists(email: String): Single<EnabledCheck>

    /**
     * Fails if the call fails or the response maps to an error. Otherwise it will always succeed with some [EnabledCheck] value
     */
    fun checkLoyaltyExists(email: String, phone: String): Single<EnabledCheck>

    /**
     * Returns the status response
     */
    fun checkEmployeeExists(employeeExistsRequest: EmployeeExistsRequest): Single<GenericResponse>

    /**
     * Returns the status response
     */
    fun registerTsmcUser(emailOptIn: Boolean, smsOptIn: Boolean, firstName: String, lastName: String, phone: String, email: String, zipcode: String, password: String, preferredStore: String, promotion: String?, birthDate: BirthDate?): Single<GenericResponse>

    /**
     * Logs out from TSMC IDP.
     */
    fun logout(tsmcAuthToken: String): Completable

    /**
     * Update password for the user
     */
    fun updatePassword(tsmcUserId: String, tsmcAuthToken: String, request: TSMCUpdatePasswordRequest): Completable

    companion object {

        /**
         * Creates the identity API for the given environment.
         */
        fun create(env: EnvData): TsmcIdentityApi {
            // The client gets all three URLs. Only the auth and api ones are endpoint bases; the
            // initialize URL is read only by logout.
            return RetrofitTsmcIdentityApi(env.authUrl, env.apiUrl, env.initializeUrl)
        }

        /**
         * Returns the member's profile unchanged, paired with the extras map. Keys are added only
         * when their values are present.
         */
        fun buildExtras(tsmcRegistrationExtras: RegistrationExtras, memberPartial: UserAccount): Pair<ProfileResponse?, Map<String, Any>> {
            val memberPartialProfile = memberPartial.profile

            // build the extras
            val extras = mutableMapOf<String, Any>(
                "com.caltano.tsmc.data.identity.EXTRA_PHONE_IS_MOBILE" to (memberPartial.phoneIsMobile == true)
                // if there is a preferred store, put it in the extras
            ).also { map ->
                val storeSummary = tsmcRegistrationExtras.storeSummary
                // The store number is put in only when a store summary is selected. Without one,
                // the key is absent rather than empty.
                if (storeSummary != null) {
                    map["com.caltano.tsmc.data.identity.EXTRA_STORE_NUMBER"] = storeSummary.number
                }
                // if there is a zip, put it in
                memberPartial.zip?.let { map["com.caltano.tsmc.data.identity.EXTRA_ZIP"] = it }

                // The BirthDate object itself is stored, not a formatted string.
                tsmcRegistrationExtras.birthDate?.let { map["com.caltano.tsmc.data.identity.EXTRA_EMPLOYEE_BIRTH_DATE"] = it }
            }
            return memberPartialProfile to extras
        }
    }

}
