/*
 * Specializes Node to hold a nullable StatusItem, declaring no members of its own.
 */
package app.store5

import app.container.Node

interface StatusItemList : Node<StatusItem?>
