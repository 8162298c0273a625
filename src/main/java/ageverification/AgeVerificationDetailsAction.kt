/*
 * Defines each intent the age verification details screen can send to its model. Commands without
 * data are singletons, and field edits carry the new value. Because the class is sealed, a when
 * over these actions can cover every case without an else branch.
 */
package ageverification

import mvi.ModelIntent

sealed class AgeVerificationDetailsAction : ModelIntent {
    object ContinueAction : AgeVerificationDetailsAction()

    object SubmitAction : AgeVerificationDetailsAction()

    object CancelAction : AgeVerificationDetailsAction()

    object BackAction : AgeVerificationDetailsAction()

    object RetryAction : AgeVerificationDetailsAction()

    data class FirstNameUpdated(
        val firstName: String,
    ) : AgeVerificationDetailsAction()

    data class LastNameUpdated(
        val lastName: String,
    ) : AgeVerificationDetailsAction()

    /**
     * The date of birth comes in as three separate integers. Nothing here checks their ranges, so
     * a month of 13 is passed on as given.
     */
    data class DateOfBirthUpdated(
        val year: Int,
        val month: Int,
        val day: Int,
    ) : AgeVerificationDetailsAction()

    data class StreetAddressUpdated(
        val streetAddress: String,
    ) : AgeVerificationDetailsAction()

    data class CityUpdated(
        val city: String,
    ) : AgeVerificationDetailsAction()

    data class StateUpdated(
        val state: String,
    ) : AgeVerificationDetailsAction()

    data class ZipCodeUpdated(
        val zipCode: String,
    ) : AgeVerificationDetailsAction()

    object DismissAction : AgeVerificationDetailsAction()
}
