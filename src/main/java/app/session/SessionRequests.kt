/*
 * Writes, reads and deletes session entries through a UserSessionDataSource. Registration and
 * password reset extras use the "unknown" user id, and the anonymous signup request uses
 * "anonymous". The main content request, birth date request and update password token use a
 * caller-given user id. Each observe function reads through one of the reader objects passed to
 * extractSession.
 */
package app.session

import app.rx.UserSessionDataSource
import app.rx.extractSession
import app.rx.removeValue
import app.rx.setValue
import app.store2.StoreSummary

import io.reactivex.Single

import rx.createCompletableObserver

fun UserSessionDataSource.modifyRegistrationExtras(modification: (RegistrationExtras?) -> RegistrationExtras) {
    // Subscribes on its own with createCompletableObserver, so callers start the change but get
    // nothing back to wait on.
    modifyData("unknown", "com.caltano.tsmc.data.TSMC_REGISTRATION_EXTRAS", modification).subscribe(createCompletableObserver())
}

fun UserSessionDataSource.savePasswordResetExtras(email: String, passwordResetUrl: String) =
    upsertData("unknown", "com.caltano.tsmc.data.TSMC_PASSWORD_RESET_EXTRAS", PasswordResetExtras(email, passwordResetUrl))

fun UserSessionDataSource.observeSignupCount(): Single<Int> =
    extractSession("anonymous", SignupCountReader)

/**
 * Returns the modifyData result without subscribing to it, unlike modifyRegistrationExtras, so
 * subscription is left to the caller.
 */
fun UserSessionDataSource.resetRegistrationExtras() =
    modifyData("unknown", "com.caltano.tsmc.data.TSMC_REGISTRATION_EXTRAS", RegistrationExtrasDefaulter)

fun UserSessionDataSource.deleteAnonymousSignupRequest() {
    removeValue("anonymous", "com.caltano.tsmc.data.TSMC_ANONYMOUS_SIGNUP_SIGNIN_REQUEST")
}

/**
 * Targets the given user id, while deletePasswordResetExtras below always targets "unknown", where
 * savePasswordResetExtras writes.
 */
fun UserSessionDataSource.deletePasswordResetExtrasFor(userId: String) =
    removeData(userId, "com.caltano.tsmc.data.TSMC_PASSWORD_RESET_EXTRAS")

fun UserSessionDataSource.deletePasswordResetExtras() =
    removeData("unknown", "com.caltano.tsmc.data.TSMC_PASSWORD_RESET_EXTRAS")

fun UserSessionDataSource.observePasswordResetExtras(): Single<PasswordResetExtras> =
    extractSession("unknown", PasswordResetExtrasReader)

fun UserSessionDataSource.observeRegistrationExtras(): Single<RegistrationExtras> =
    extractSession("unknown", RegistrationExtrasReader)

fun UserSessionDataSource.observeUpdatePasswordToken(userId: String): Single<String> =
    extractSession(userId, UpdatePasswordTokenReader)

fun UserSessionDataSource.requestMainContent(userId: String) {
    // A new Any() is passed on each call, so the stored value never equals an earlier one.
    setValue(userId, "com.caltano.tsmc.data.MAIN_CONTENT_REQUEST", Any())
}

fun UserSessionDataSource.requestAnonymousSignup(signupCount: Int) {
    setValue("anonymous", "com.caltano.tsmc.data.TSMC_ANONYMOUS_SIGNUP_SIGNIN_REQUEST", signupCount)
}

fun UserSessionDataSource.requestBirthDate(userId: String) {
    setValue(userId, "com.caltano.tsmc.data.TSMC_BIRTH_DATE_REQUEST", Any())
}

fun UserSessionDataSource.setBirthDate(birthDate: BirthDate) {
    // With no stored extras this creates secondary extras holding only the birth date; otherwise
    // it keeps isPrimary and the store summary.
    modifyRegistrationExtras { it?.withBirthDate(birthDate) ?: RegistrationExtras.createSecondary().withBirthDate(birthDate) }
}

fun UserSessionDataSource.setStoreSummary(storeSummary: StoreSummary) {
    // Same pattern: with no stored extras it creates secondary extras holding only the store
    // summary.
    modifyRegistrationExtras { it?.withStoreSummary(storeSummary) ?: RegistrationExtras.createSecondary(storeSummary) }
}
