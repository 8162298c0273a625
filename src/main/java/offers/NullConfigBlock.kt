/*
 * Configures a polymorphic module builder for AdSlotConfig by handing it to enrichCategoryPreview.
 */
package offers

import app.catalog.AdSlotConfig
import kotlinx.serialization.modules.PolymorphicModuleBuilder

internal object NullConfigBlock : Function1<PolymorphicModuleBuilder<in AdSlotConfig>, Unit> {
    override fun invoke(it: PolymorphicModuleBuilder<in AdSlotConfig>) {
        enrichCategoryPreview(it)
    }
}
