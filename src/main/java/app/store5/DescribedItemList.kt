/*
 * Specializes Node to hold a nullable DescribedItem, adding no members of its own.
 */
package app.store5

import app.container.Node

interface DescribedItemList : Node<DescribedItem?>
