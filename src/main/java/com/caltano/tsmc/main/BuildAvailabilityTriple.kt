/*
 * Combines two ad-slot results with a product source fixed at construction into one Triple. The
 * first argument becomes the first element and the second argument the second element. The product
 * is always third.
 */
package com.caltano.tsmc.main

import app.products2.ProductIdentifierSource
import app.util2.ValueOrError
import kotlin.jvm.internal.Lambda
import model2.AdSlot

class BuildAvailabilityTriple(
    private val product: ProductIdentifierSource
) : Lambda<Triple<ValueOrError<List<AdSlot>>, ValueOrError<List<AdSlot>>, ProductIdentifierSource>>(2),
    Function2<ValueOrError<List<AdSlot>>, ValueOrError<List<AdSlot>>, Triple<ValueOrError<List<AdSlot>>, ValueOrError<List<AdSlot>>, ProductIdentifierSource>> {
    override fun invoke(
        available: ValueOrError<List<AdSlot>>,
        selected: ValueOrError<List<AdSlot>>
    ) = Triple(available, selected, product)
}
