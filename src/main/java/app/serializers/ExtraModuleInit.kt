package app.serializers

import app.catalog.AdSlotConfig
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import offers.enrichCategoryPreview

object ExtraModuleInit {
    /**
     * All AdSlotConfig registrations come from enrichCategoryPreview; nothing is added
     * here.
     */
    fun registerExtraSerializers(builder: PolymorphicModuleBuilder<in AdSlotConfig>) {
        enrichCategoryPreview(builder)
    }
}
