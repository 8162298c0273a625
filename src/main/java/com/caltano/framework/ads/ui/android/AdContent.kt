/*
 * Turns a bare id, image URL and action target into an AdCreative with one image variant, priority
 * 1, and labels and variant fields set to "UNKNOWN".
 */
package com.caltano.framework.ads.ui.android

import ads2.AdCreative
import ads2.AdLabels
import app.image.ImageVariant

internal class AdContent(
    override val id: String,
    override val imageUrl: String,
    actionTarget: String
) : AdCreative {
    val subtitle: String = ""
    override val variants: List<ImageVariant> = listOf(
        ImageInfo(imageUrl)
    )
    override val priority: Int = 1
    /**
     * Only the action target reaches the labels, and it becomes the key.
     */
    override val labels: AdLabels = ActionTarget(actionTarget)

    class ImageInfo(override val url: String) : ImageVariant {
        override val deviceClass: String = "UNKNOWN"
        override val density: String = "UNKNOWN"
    }

    class ActionTarget(override val key: String) : AdLabels {
        override val value: String = "UNKNOWN"
    }
}
