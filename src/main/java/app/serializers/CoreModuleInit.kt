package app.serializers

import app.image2.ItemSummary
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import offers.enrichDisplayable

object CoreModuleInit {
    /**
     * All registrations come from enrichDisplayable; this wrapper adds none itself.
     */
    fun registerCoreSerializers(builder: PolymorphicModuleBuilder<in ItemSummary>) {
        enrichDisplayable(builder)
    }
}
