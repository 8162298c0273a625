/*
 * Plain data implementation of StoreSummary that also keeps a zipCode, which the interface does
 * not expose.
 */
package app.store

import app.model.StoreSummary

data class StoreSummaryFlyerStore(
    override val id: String,
    override val isUserStore: Boolean,
    override val latLong: Pair<Double, Double>?,
    override val streetAddress: String,
    val zipCode: String,
    override val locationCode: String
) : StoreSummary
