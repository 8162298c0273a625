package offers

import app.catalog.AdSlotConfig

/**
 * Stateless singleton. Each call runs enrichCategoryPreview on its argument and nothing else.
 */
internal object NullConfigBlock : Function1<s30.b_2<in AdSlotConfig>, Unit> {
    override fun invoke(it: s30.b_2<in AdSlotConfig>) {
        it.enrichCategoryPreview()
    }
}
