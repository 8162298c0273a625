/*
 * Arguments giving an optional category and whether the EAIV success message should show.
 */
package app.deals.restricted

import mvi.ModelArgs

data class DealsHomeRestrictedArguments(
    val categoryId: String?,
    val shouldShowEAIVSuccess: Boolean
) : ModelArgs
