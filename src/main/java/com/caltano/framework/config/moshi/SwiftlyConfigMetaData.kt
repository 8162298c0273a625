/*
 * Carries a single URL that also serves as its label.
 */
package com.caltano.framework.config.moshi

import com.squareup.moshi.JsonClass

import app.settings2.Labeled

@JsonClass(generateAdapter = true)
data class SwiftlyConfigMetaData(
  val url: String
) : Labeled {
  override val label: String
    get() = url
}
