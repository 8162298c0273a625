/*
 * The internal ContentContextHeaderFactory, holding a Base64Encoder and a lambda that yields an
 * AdSessionFactory.
 */
package app.ads

import app.data.Base64Encoder

internal class ContentContextHeaderFactoryImpl(
    private val base64Encoder: Base64Encoder,
    private val carrierInfoFactory: () -> AdSessionFactory,
) : ContentContextHeaderFactory
