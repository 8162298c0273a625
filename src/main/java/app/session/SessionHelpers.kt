/*
 * Reads typed values from a user session context and derives new registration extras. Each change
 * returns a fresh instance built by the factories. It keeps isPrimary, except in
 * normalizeRegistrationExtras, which makes every result primary.
 */
package app.session

import app.data.UserSessionContext
import app.data.getValueOrDefault
import app.store2.StoreSummary

import java.time.LocalDate

/**
 * Secondary extras become primary and keep only the store summary, so any birth date is dropped;
 * primary extras are returned unchanged.
 */
fun RegistrationExtras.normalizeRegistrationExtras(): RegistrationExtras {
    if (!isPrimary)
        return RegistrationExtras.createPrimary(storeSummary)

    return this
}

fun BirthDate.formatDayOfMonth() = padZeros(dayOfMonth, 2)

fun BirthDate.formatMonth() = padZeros(month, 2)

/**
 * LocalDate.monthValue runs from 1 to 12, so the resulting month is 1-based.
 */
fun LocalDate.toBirthDate() = BirthDate(year, monthValue, dayOfMonth)

/**
 * Reads the same key that requestAnonymousSignup writes the count to, so that request's value
 * doubles as the signup count.
 */
fun UserSessionContext.readSignupCount(): Int? =
    getValueOrDefault<Int>("com.caltano.tsmc.data.TSMC_ANONYMOUS_SIGNUP_SIGNIN_REQUEST")

fun UserSessionContext.readPasswordResetExtras(): PasswordResetExtras? =
    getValueOrDefault<PasswordResetExtras>("com.caltano.tsmc.data.TSMC_PASSWORD_RESET_EXTRAS")

fun UserSessionContext.readRegistrationExtras(): RegistrationExtras? =
    getValueOrDefault<RegistrationExtras>("com.caltano.tsmc.data.TSMC_REGISTRATION_EXTRAS")

fun UserSessionContext.readUpdatePasswordToken(): String? =
    getValueOrDefault<String>("com.caltano.tsmc.data.TSMC_UPDATE_PASSWORD_TOKEN")

/**
 * withBirthDate and withStoreSummary replace one field and copy the other along with the primary
 * flag.
 */
fun RegistrationExtras.withBirthDate(birthDate: BirthDate) =
    if (isPrimary) RegistrationExtras.createPrimary(storeSummary, birthDate)
    else RegistrationExtras.createSecondary(storeSummary, birthDate)

fun RegistrationExtras.withStoreSummary(storeSummary: StoreSummary) =
    if (isPrimary) RegistrationExtras.createPrimary(storeSummary, birthDate)
    else RegistrationExtras.createSecondary(storeSummary, birthDate)
