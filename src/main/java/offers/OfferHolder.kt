package offers

import app.merchandise.QueryResponse

interface OfferHolder: QueryResponse {
    /**
     * Narrows the inherited value to AdOfferCatalog (absent when the answer lacks it), so callers need no cast.
     */
    override val value: AdOfferCatalog?
}
