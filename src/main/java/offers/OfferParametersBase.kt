/*
 * Marks offer parameter types as nodes holding an ElementsHolder or null.
 */
package offers

import app.container.Node

interface OfferParametersBase: Node<ElementsHolder?>
