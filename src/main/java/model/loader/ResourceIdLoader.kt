/*
 * Turns an Android resource id into an android.resource URI under the requesting context's
 * package. The result is null when the id names no resource.
 */
package model.loader

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import coil.request.Options

/** A [ModelLoader] for load android resources via Ids. */
class ResourceIdLoader : ModelLoader<Int, Uri?> {
  fun resourceIdToUri(resourceId: Int, options: Options): Uri? {
    return if (isValidResourceId(resourceId, options.context)) {
      Uri.parse("android.resource://" + options.context.packageName + "/" + resourceId)
    } else {
      null
    }
  }

  /**
   * Looking up the entry name throws NotFoundException for an unknown id, which becomes false; any
   * other exception propagates to the caller.
   */
  private fun isValidResourceId(resourceId: Int, context: Context): Boolean = runCatching {
    context.resources.getResourceEntryName(resourceId) != null
  }.getOrElse { ex ->
    when (ex) {
      is Resources.NotFoundException -> false
      else -> throw ex
    }
  }

  public override fun load(model: Int, options: Options): Uri? {
    return resourceIdToUri(model, options)
  }

}
