/*
 * Carries non-null, ready-to-render wallet values with empty defaults. The view model works out
 * showExpiringSoon from the cents, so the view only reads a flag.
 */
package rebates

import mvi.CommonViewState
import mvi.ViewStateHolder

data class RebatesWalletViewState(
    private val cashback: String = "",
    private val expiringSoon: String = "",
    private val expiringSoonInCents: Int = 0,
    private val showExpiringSoon: Boolean = false,
    override val commonViewState: CommonViewState = CommonViewState()
) : ViewStateHolder<RebatesWalletViewState> {

    override fun state(): CommonViewState = commonViewState

    fun getCashback(): String = cashback

    fun getExpiringSoon(): String = expiringSoon

    fun getShowExpiringSoon(): Boolean = showExpiringSoon
}
