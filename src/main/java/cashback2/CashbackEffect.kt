/*
 * Declares four intents the cashback model handles, each a singleton object without data.
 */
package cashback2

import mvi.ModelIntent

internal sealed class CashbackEffect : ModelIntent {
    object CashbackEffectShowError : CashbackEffect()
    object CashbackEffectOpenWallet : CashbackEffect()
    object CashbackEffectCopyEmail : CashbackEffect()
    object CashbackEffectDismiss : CashbackEffect()
}
