/*
 * One-off navigation effects that the wallet view model emits for the back and info intents.
 */
package rebates

import mvi.ExternalEvent

sealed class RebatesWalletEffect : ExternalEvent {
    object NavigateHomeEffect : RebatesWalletEffect()

    object NavigateBackEffect : RebatesWalletEffect()
}
