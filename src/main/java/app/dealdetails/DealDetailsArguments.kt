/*
 * Inputs for opening deal details: a deal id and the productUpcs list.
 */
package app.dealdetails

import mvi.ModelArgs

data class DealDetailsArguments(
    val dealId: String,
    val productUpcs: List<String>
) : ModelArgs
