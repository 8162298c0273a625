package offers

import app.catalog.AdSlotConfig

/**
 * Does nothing with its argument. Use it where a block is required but no setup is wanted.
 */
internal object EmptyNamedConfigBlock : Function1<s30.b_2<in AdSlotConfig>, Unit> {
    override fun invoke(it: s30.b_2<in AdSlotConfig>) {
    }
}
