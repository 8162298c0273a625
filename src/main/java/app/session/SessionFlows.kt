/*
 * Extensions over session update streams. One matches each update against session info fetched for
 * it, and the others test whether particular request keys changed in an update.
 */
package app.session

import app.data.SessionInfo
import app.data.UserSessionContext

import io.reactivex.Observable
import io.reactivex.Single

// Keeps only main content requests of the user whose session is current.
fun Observable<UserSessionContext.Update>.withSessionInfo(produceSessionInfo: () -> Single<SessionInfo>): Observable<UserSessionContext.Update> =
    flatMapSingle { update -> produceSessionInfo().map { it to update } }
        .filter(SameUserIdFilter)
        .map(SecondElementSelector)
        .filter(MainContentRequestFilter)

/**
 * True only when the anonymous signup key changed and wasRemoved reports false for it.
 * isBirthDatePending applies the same test to the birth date request key.
 */
fun UserSessionContext.Update.isAnonymousSignupPending() =
    isChanged("com.caltano.tsmc.data.TSMC_ANONYMOUS_SIGNUP_SIGNIN_REQUEST") &&
            !wasRemoved("com.caltano.tsmc.data.TSMC_ANONYMOUS_SIGNUP_SIGNIN_REQUEST")

fun UserSessionContext.Update.isBirthDatePending() =
    isChanged("com.caltano.tsmc.data.TSMC_BIRTH_DATE_REQUEST") &&
            !wasRemoved("com.caltano.tsmc.data.TSMC_BIRTH_DATE_REQUEST")

/**
 * Unlike the two checks above, this does not consult wasRemoved, so it only tests isChanged.
 */
fun UserSessionContext.Update.hasRegistrationExtras() =
    isChanged("com.caltano.tsmc.data.TSMC_REGISTRATION_EXTRAS")
