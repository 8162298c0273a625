package app.serializers

import app.catalog.AdSlotConfig
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import offers.enrichCategoryPreview as registerAdSlotConfigSerializers

object ExtraModuleInit {
    /**
     * All AdSlotConfig registrations come from registerAdSlotConfigSerializers; nothing is added
     * here.
     */
    fun registerExtraSerializers(builder: PolymorphicModuleBuilder<in AdSlotConfig>) {
        registerAdSlotConfigSerializers(builder)
    }
}
