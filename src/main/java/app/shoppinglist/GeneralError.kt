/*
 * Error value errorForEmptyList picks when the list has items.
 */
package app.shoppinglist

object GeneralError : ListError
