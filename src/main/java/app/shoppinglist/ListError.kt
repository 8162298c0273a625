package app.shoppinglist

/**
 * An error that the shopping-list screen shows. EmptyListError and GeneralError are the list's own;
 * other parts may add theirs.
 */
interface ListError

/**
 * Loading the list failed; the screen offers to try again.
 */
object RetryableError : ListError
