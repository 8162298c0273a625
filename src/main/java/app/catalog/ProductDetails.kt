package app.catalog

import app.image2.ImageBundle
import app.image2.ImageSetSource

interface ProductDetails {
    val id: String
    val displayName: String
    /**
     * Recomputed from images on every call, keeping only ImageSetSource entries. It is empty
     * when none match.
     */
    val resolvedImages: List<ImageSetSource> get() = images
        .filterIsInstance<ImageSetSource>()

    /**
     * list of [ImageBundle]
     */
    val images: List<ImageBundle>
    val renderingTemplate: String
    val type: String
    val children: List<String>
    val parents: List<String>
}
