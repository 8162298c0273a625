/*
 * Configures a polymorphic module builder for ItemSummary by registering nothing at all.
 */
package offers

import app.image2.ItemSummary
import kotlinx.serialization.modules.PolymorphicModuleBuilder

internal object EmptyConfigBlock : Function1<PolymorphicModuleBuilder<in ItemSummary>, Unit> {
    override fun invoke(it: PolymorphicModuleBuilder<in ItemSummary>) {
    }
}
