/*
 * Registration hook for AdContent polymorphism that leaves the given builder unchanged.
 */
package app.serializers

import app.ads5.AdContent
import kotlinx.serialization.modules.PolymorphicModuleBuilder

object EmptyModuleInit {
    fun registerNoOpSerializers(builder: PolymorphicModuleBuilder<in AdContent>) {
        // Intentionally empty
    }
}
