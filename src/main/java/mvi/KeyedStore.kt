/*
 * Declares a state keyed by a CommonState that converts one into T.
 */
package mvi

interface KeyedStore<T> : BaseModelState {
  fun convert(state: CommonState): T

  val key: CommonState
}
