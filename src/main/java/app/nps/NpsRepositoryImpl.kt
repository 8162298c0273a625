/*
 * Implements PaymentMethodRepository on top of prompt-related data sources. Listing payment
 * methods always succeeds with an empty list, and submitting a PayPal email forwards it to the
 * settings handler.
 */
package app.nps

import app.outcome.Outcome
import app.prompt.model.ClaimedOffersContract
import app.prompt.model.PromptActionHandler
import app.prompt.model.PromptType
import app.prompt.model.Amenity
import app.prompt.model.UserPromptInfo
import cashback.repository.PaymentMethodRepository
import session.SessionController

class NpsRepositoryImpl(
    private val remoteNpsDataSource: Amenity,
    private val localNpsDataSource: ClaimedOffersContract,
    private val localSettingsDataSource: PromptActionHandler,
    private val sessionInfoDataSource: SessionController,
) : PaymentMethodRepository {
    /**
     * Returns Success without reading any data source, so callers never receive a failure or any
     * entries here.
     */
    override suspend fun listPaymentMethods(): Outcome<List<UserPromptInfo>, Any> {
        return Outcome.Success(
            emptyList()
        )
    }

    /**
     * Passes the prompt type and email straight to handle, so any exception it throws reaches the
     * caller.
     */
    override suspend fun submitPaypalEmail(promptType: PromptType, email: String) {
        localSettingsDataSource.handle(promptType, email)
    }
}
