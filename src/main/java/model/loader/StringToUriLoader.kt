package model.loader

import android.net.Uri
import coil.request.Options

class StringToUriLoader : ModelLoader<String, Uri> {
  override fun load(model: String, options: Options): Uri {
    return Uri.parse(model)
  }
}
