/*
 * Configures a polymorphic module builder for AdSlotConfig by registering nothing at all.
 */
package offers

import app.catalog.AdSlotConfig
import kotlinx.serialization.modules.PolymorphicModuleBuilder

internal object EmptyNamedConfigBlock : Function1<PolymorphicModuleBuilder<in AdSlotConfig>, Unit> {
    override fun invoke(it: PolymorphicModuleBuilder<in AdSlotConfig>) {
    }
}
