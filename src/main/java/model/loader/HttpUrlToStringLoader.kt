/*
 * Converts an OkHttp HttpUrl model into its full URL string.
 */
package model.loader

import okhttp3.HttpUrl
import coil.request.Options

class HttpUrlToStringLoader : ModelLoader<HttpUrl, String> {
  override fun load(model: HttpUrl, options: Options): String {
    return model.toString()
  }
}
