/*
 * Turns a list item into share data: a localized message filled with its image and the retailer
 * name, plus the deep link scheme and image URI.
 */
package app.flyer.common

import android.content.Context
import app.flyer.resources.R
import app.model.ListItemData
import app.uri.UriReference
import flyer.data.createShareableItem

fun ListItemData.toShareData(
  context: Context,
  imageUri: UriReference
) =
  createShareableItem(
      context.getString(R.string.share_message, image, context.getString(R.string.retailer_name)),
      context.getString(R.string.deeplink_scheme),
      imageUri)
