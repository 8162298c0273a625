/*
 * A Node over a nullable OfferProvider that adds no members.
 */
package offers

import app.container.Node

interface OfferHandler: Node<OfferProvider?> {

}
