/*
 * Declares a query answer as a Node typed on Any?.
 */
package app.merchandise

import app.container.Node

interface QueryResponse : Node<Any?>
