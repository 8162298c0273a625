/*
 * Error value errorForEmptyList picks when the list is empty.
 */
package app.shoppinglist

object EmptyListError : ListError
