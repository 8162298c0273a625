package app.serializers

import app.image2.ItemSummary
import kotlinx.serialization.modules.PolymorphicModuleBuilder

object CoreModuleInit {
    /**
     * All registrations come from registerSerializers; this wrapper adds none itself.
     */
    fun registerCoreSerializers(builder: PolymorphicModuleBuilder<in ItemSummary>) {
        registerSerializers(builder)
    }
}
