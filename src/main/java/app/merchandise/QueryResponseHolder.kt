/*
 * Declares a holder as a Node typed on nullable ResponseData.
 */
package app.merchandise

import app.container.Node

interface QueryResponseHolder : Node<ResponseData?>
