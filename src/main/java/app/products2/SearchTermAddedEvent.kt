/*
 * Event for a term a user added to search history; as a CacheKey, its equality and hash depend
 * only on userId and termAdded.
 */
package app.products2

/** The name MainPresenter gives an added search term. */
typealias SearchHistoryAddition = SearchTermAddedEvent

class SearchTermAddedEvent(override val userId: String,
                           val termAdded: String) : CacheKey() {

    val term: String get() = termAdded

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never equals this one even when
        // both fields match.
        if (other == null || this::class != other::class) return false
        other as SearchTermAddedEvent
        if (userId != other.userId) return false
        if (termAdded != other.termAdded) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is 31 times the userId hash plus the term hash, combining the same two fields
        // that equals compares.
        return userId.hashCode() * 31 + termAdded.hashCode()
    }
}
