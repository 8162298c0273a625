/*
 * Produces a fresh model state each time it is called.
 */
package mvi

interface ModelStateFactory<TModelState : BaseModelState> {
    fun create(): TModelState
}
