package app.ui

import android.widget.ImageView
import app.device.ContextUtils
import app.image.resolveImageDef
import app.imageloader.ImageLoader
import taxonomy.TaxonomyNode

/**
 * Shows [node]'s thumbnail in this view: [loadingIconResId] while it loads, [fallbackIconResId] where the node has
 * no image or it fails to load; [zoom] crops the image to fill the view.
 */
fun ImageView.setImageFromResources(node: TaxonomyNode, loadingIconResId: Int, fallbackIconResId: Int, zoom: Boolean = false) {
    scaleType = if (zoom) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
    val image = node.resolveImageDef("Thumbnail", ContextUtils.localizedString(context), ContextUtils.deviceString(context))
    if (image == null) {
        setImageResource(fallbackIconResId)
        return
    }
    contentDescription = image.altText
    ImageLoader.loadFromUrl(this, image.url) { placeholder(loadingIconResId).error(fallbackIconResId) }
}
