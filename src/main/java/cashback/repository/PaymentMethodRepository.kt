/*
 * Declares suspend calls that list payment prompts and submit a PayPal email for a given prompt
 * type.
 */
package cashback.repository

import app.prompt.model.PromptType
import app.prompt.model.UserPromptInfo

interface PaymentMethodRepository {
    suspend fun listPaymentMethods(): app.outcome.Outcome<List<UserPromptInfo>, Any?>

    /**
     * Returns nothing, so callers get no result for the submission.
     */
    suspend fun submitPaypalEmail(
        promptType: PromptType,
        email: String,
    )
}
