package app.sponsored

import ads2.AdAggregate
import ads2.AdPlacement
import app.offers4.Offer
import model2.PreviewProduct

/**
 * Implementation of [PelbeVex].
 */
internal data class PelbeVexImpl(
        override val displayName: String,
        override val slpId: String,

        override val items: List<TitledItem>,

        override val productSummaries: List<PreviewProduct>,

        override val offers: List<Offer>,

        private val _adList: List<AdPlacement>
) : PelbeVex, AdAggregate by AdAggregate.create(_adList)
