/*
 * Model arguments that pair a rebate id with its deeplink URI.
 */
package app.rebate

import mvi.ModelArgs

class RebateDeeplink(
    val rebateId: String,
    val deeplinkUri: String,
) : ModelArgs
