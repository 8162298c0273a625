/*
 * Holds the wallet's loaded values behind getters. The CommonState serves as the store key, and
 * convert swaps in a new CommonState while keeping every loaded value.
 */
package rebates

import mvi.CommonState
import mvi.KeyedStore

data class RebatesWalletModelState(
    private val commonState: CommonState,
    private val cashback: String?,
    private val expiringSoon: String?,
    private val expiringSoonInCents: Int?,
) : KeyedStore<RebatesWalletModelState> {

    override fun convert(commonState: CommonState): RebatesWalletModelState = copy(commonState = commonState)

    override val key: CommonState get() = commonState

    fun getCashback(): String? = cashback

    fun getExpiringSoon(): String? = expiringSoon

    fun getExpiringSoonInCents(): Int? = expiringSoonInCents
}
