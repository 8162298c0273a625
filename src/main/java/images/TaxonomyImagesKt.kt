package images

import android.widget.ImageView
import app.ui.setImageFromResources as showNodeImage
import taxonomy.TaxonomyNode

/** The offers menu's call form of app.ui's node image: [view] shows [node]'s image, the loading icon until it comes, the fallback icon if none. */
fun setImageFromResources(view: ImageView, node: TaxonomyNode, loadingIconResId: Int, fallbackIconResId: Int, zoom: Boolean) =
    view.showNodeImage(node, loadingIconResId, fallbackIconResId, zoom)
