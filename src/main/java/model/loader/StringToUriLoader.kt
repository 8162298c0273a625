package model.loader

import android.net.Uri
import coil.request.Options as LegacyParameterAdjuster

class StringToUriLoader : ModelLoader<String, Uri> {
  override fun load(model: String, options: LegacyParameterAdjuster): Uri {
    return Uri.parse(model)
  }
}
