/*
 * The companion Factory's create builds the internal implementation from a Base64Encoder and a
 * carrier-info supplier.
 */
package app.ads

import app.data.Base64Encoder

interface ContentContextHeaderFactory {
    companion object Factory {
        fun create(base64Encoder: Base64Encoder, carrierInfoFactory: () -> AdSessionFactory): ContentContextHeaderFactory =
            ContentContextHeaderFactoryImpl(base64Encoder, carrierInfoFactory)
    }
}
