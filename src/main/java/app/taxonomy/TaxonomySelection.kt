package app.taxonomy

import app.data.SessionInfo
import taxonomy.TaxonomyNode

/**
 * Represents a selection of a [TaxonomyNode].
 *
 * @property[id]     Gets the ID of the selected node.
 *
 * @property[type]   Gets the type of the [TaxonomyNode] represented by [id].
 */
sealed interface TaxonomySelection {
    // region Properties

    /**
     * Gets the ID of the selected node.
     */
    val id: String

    /**
     * Gets the type of the [TaxonomyNode] represented by [id].
     */
    val type: String

    // endregion Properties

    // region Inner Types

    /**
     * Represents a change in a [TaxonomyNode] for an associated [session].
     *
     * @property[session]    Gets the associated [SessionInfo] of who/what/when the selection changed.
     */
    sealed class SelectionChange(val session: SessionInfo) {
        // region Abstract members

        /**
         * Gets the new selection.
         */
        abstract val id: String

        // endregion Abstract members
    }

    /**
     * Selection data where node is only known by ID.
     *
     * @property[id]     Gets the ID of the selected node.
     * @property[type]   Gets the type of the [TaxonomyNode] represented by [id].
     */
    data class ById(
        override val id: String,
        override val type: String
    ) : TaxonomySelection

    /**
     * Represents a [SelectionChange] for a given [TaxonomyNode.id].
     *
     * The [TaxonomyNode.type] is required here.
     */
    class IdChange(
        session: SessionInfo,
        /** Backing field. */
        private val selectedNodeId: String,
        /**
         * The type of [TaxonomyNode] represented by [selectedNodeId].
         *
         * @see     TaxonomyNode.type
         */
        val taxonomyNodeType: String
    ) : SelectionChange(session) {

        /**
         * Equality compares session, id and type, so the same node selected in different sessions
         * is not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // An IdChange never equals a NodeChange, even with the same id and session.
            if (other !is IdChange) {
                return false
            }
            return session == other.session &&
                id == other.id &&
                taxonomyNodeType == other.taxonomyNodeType
        }

        override fun hashCode(): Int {
            // Fields are combined in the same order as in equals, so equal instances hash equally.
            // For example, hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
            return (session.hashCode() * 31 + id.hashCode()) * 31 + taxonomyNodeType.hashCode()
        }

        // region Abstract members (overrides)

        /**
         * The new selection.
         */
        override val id: String
            get() = selectedNodeId

        // endregion Abstract members (overrides)

        override fun toString(): String {
            // The session is left out of the text, so changes that differ only by session print
            // the same.
            return "IdChange(selectedNodeId='$id', taxonomyNodeType='$taxonomyNodeType')"
        }
    }

    /**
     * Represents a [SelectionChange] for a given [TaxonomyNode].
     *
     * The [TaxonomyNode.id] is required here.
     */
    class NodeChange(
        session: SessionInfo,
        /** Backing field. */
        val taxonomyNode: TaxonomyNode
    ) : SelectionChange(session) {

        /**
         * Equality depends on TaxonomyNode equality. The derived id is not compared separately.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is NodeChange) {
                return false
            }
            return session == other.session && taxonomyNode == other.taxonomyNode
        }

        override fun hashCode(): Int {
            // Mirrors equals. For example, hashes 1 and 2 give 1*31+2 = 33.
            return session.hashCode() * 31 + taxonomyNode.hashCode()
        }

        // region Abstract members (overrides)

        /**
         * The new selection.
         */
        override val id: String
            get() = taxonomyNode.id

        // endregion Abstract members (overrides)

        override fun toString(): String {
            // The session is omitted here as in IdChange.toString.
            return "NodeChange(taxonomyNode=$taxonomyNode)"
        }
    }

    // endregion Inner Types
}
