package app.catalog

import app.image2.ImageBundle
import app.image2.ImageSetSource

interface ProductDetails {
    fun getId(): String
    fun getTitle(): String
    /**
     * Recomputed from getOptions on every call, keeping only ImageSetSource entries. It is empty
     * when none match.
     */
    fun getVariants(): List<ImageSetSource> = getOptions()
        .filterIsInstance<ImageSetSource>()

    /**
     * list of [ImageBundle]
     */
    fun getOptions(): List<ImageBundle>
    fun getSlug(): String
    fun getType(): String
    fun getFeatures(): List<String>
    fun getLabels(): List<String>
}
