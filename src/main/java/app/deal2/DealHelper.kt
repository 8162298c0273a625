package app.deal2

/**
 * Cannot be instantiated; only classes nested inside it can extend it.
 */
abstract class DealHelper private constructor() {

    /** The deals could not be fetched: [cause] tells why. */
    class FetchFailed(val cause: Throwable) : DealHelper()

    /** No deal has the asked-for id. */
    class NotFound(val dealId: String) : DealHelper()
}
