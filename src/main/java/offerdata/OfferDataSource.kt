package offerdata

/** The offer data source's failures that CrashPreventionHandler logs instead of crashing. */
interface OfferDataSource {
    class AlreadyClaimedOfferException : Exception()

    class ClaimOfferFailedException : Exception()
}
