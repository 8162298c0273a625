/*
 * Wraps a byte array in a ByteBuffer without copying, so writes through either one show in both.
 */
package model.loader

import java.nio.ByteBuffer
import coil.request.Options

/** Loads [ByteBuffer]s from [ByteArray]s. */
class ByteArrayBufferLoader : ModelLoader<ByteArray, java.nio.ByteBuffer> {
  override fun load(model: ByteArray, options: Options): java.nio.ByteBuffer {
    return java.nio.ByteBuffer.wrap(model)
  }
}
