package app.shoppinglist

/**
 * An error that the shopping-list screen shows. EmptyListError and GeneralError are the list's own;
 * other parts may add theirs.
 */
interface ListError

/**
 * No error: what the screen starts with and what clearing an error sets.
 */
object RetryableError : ListError
