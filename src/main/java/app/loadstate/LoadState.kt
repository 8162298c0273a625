/*
 * Three load states; Ready and Failed count as terminal, Loading does not.
 */
package app.loadstate

sealed class LoadState {
  val isTerminal: Boolean
    get() = this is Ready || this is Failed

  object Ready : LoadState()
  object Loading : LoadState()
  object Failed : LoadState()
}
