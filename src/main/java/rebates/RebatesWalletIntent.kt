/*
 * User intents that the wallet view model handles: refresh, back and info.
 */
package rebates

import mvi.ModelIntent

sealed class RebatesWalletIntent : ModelIntent {
    object RefreshIntent : RebatesWalletIntent()

    object BackIntent : RebatesWalletIntent()

    object InfoIntent : RebatesWalletIntent()
}
