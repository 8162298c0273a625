/*
 * Maps null to an empty primary instance and anything else through normalizeRegistrationExtras;
 * resetRegistrationExtras applies it.
 */
package app.session

object RegistrationExtrasDefaulter : (RegistrationExtras?) -> RegistrationExtras {
    override fun invoke(extras: RegistrationExtras?): RegistrationExtras {
        return extras?.normalizeRegistrationExtras()
            ?: RegistrationExtras.createPrimary()
    }
}
