/*
 * Registration state kept in the session: an optional store summary, an optional birth date and a
 * primary or secondary flag. The constructor is private, so instances come only from createPrimary
 * and createSecondary. The session helpers build new instances rather than changing existing ones.
 */
package app.session

import app.store2.StoreSummary

class RegistrationExtras private constructor(
    val storeSummary: StoreSummary?,
    val birthDate: BirthDate?,
    val isPrimary: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RegistrationExtras

        if (storeSummary != other.storeSummary) return false
        if (birthDate != other.birthDate) return false

        return isPrimary == other.isPrimary
    }

    override fun hashCode(): Int {
        var result = storeSummary?.hashCode() ?: 0
        result *= 31
        result += birthDate?.hashCode() ?: 0
        result *= 31
        // Boolean.hashCode is 1231 for true and 1237 for false, so a primary instance with both
        // fields null hashes to 1231 and a secondary one to 1237.
        result += isPrimary.hashCode()

        return result
    }

    companion object {
        fun createPrimary(storeSummary: StoreSummary? = null, birthDate: BirthDate? = null) =
            RegistrationExtras(storeSummary, birthDate, isPrimary = true)

        fun createSecondary(storeSummary: StoreSummary? = null, birthDate: BirthDate? = null) =
            RegistrationExtras(storeSummary, birthDate, isPrimary = false)
    }
}
