/*
 * A Node typed on nullable Grouping that adds no members.
 */
package offers

import app.container.Node

interface OfferListEntry : Node<Grouping?>
