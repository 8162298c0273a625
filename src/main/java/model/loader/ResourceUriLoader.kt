/*
 * Rewrites an android.resource URI that names a resource by type and entry name into one that
 * names it by numeric id. The lookup uses the package given as the URI authority, and any other
 * URI yields null.
 */
package model.loader

import android.content.res.Resources
import android.net.Uri
import coil.request.Options

/** A [ModelLoader] for loading android resources via [Uri]s. */
class ResourceUriLoader :
  ModelLoader<Uri, Uri?> {
  private fun isAndroidResourceUri(uri: Uri): Boolean {
    val authority = uri.authority
    return "android.resource" == uri.scheme && !authority.isNullOrBlank() && uri.pathSegments.size == 2
  }

  public override fun load(model: Uri, options: Options): Uri? {
    if (!isAndroidResourceUri(model)) {
      return null
    }
    val authority = model.authority.orEmpty()
    val res: Resources = options.context.packageManager.getResourcesForApplication(authority)
    val pathSegments = model.getPathSegments()
    val resType = pathSegments[0]
    val resId: Int = res.getIdentifier(pathSegments[1], resType, authority)
    // getIdentifier returns 0 when no such resource exists, so an unresolvable name throws instead
    // of yielding null.
    if (resId == 0) {
      throw IllegalStateException("Invalid android.resource URI: $model")
    }
    return Uri.parse("android.resource://$authority/$resId")
  }

}
