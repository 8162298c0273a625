package listitems

/**
 * Interface representing a source of loading state information.
 * Provides access to the current loading state of a data source.
 *
 * @see DATA_STATE_LOADING
 * @see DATA_STATE_LOADED
 * @see DATA_STATE_ERROR
 * @see DATA_STATE_UNKNOWN
 */
interface LoadingStateSource {
  /**
   * Only fromDataState narrows this to the four constants. create stores any Int as given.
   */
  val loadingState: Int
}
