package app.serializers

import app.image2.ItemSummary
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import offers.enrichDisplayable as registerSerializers

object CoreModuleInit {
    /**
     * All registrations come from registerSerializers; this wrapper adds none itself.
     */
    fun registerCoreSerializers(builder: PolymorphicModuleBuilder<in ItemSummary>) {
        registerSerializers(builder)
    }
}
