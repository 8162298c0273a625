package mvi

/** Arguments handed to a model when its view attaches. */
interface ModelArgs

/** Input that a view sends to a model. */
interface ModelIntent

/** What a view shows, mapped from a model's state. */
interface ViewState

/** A model's internal state. */
interface BaseModelState

/** [ModelArgs] under the name that composite view models use. */
typealias Arguments = ModelArgs

/** [MviModel] under the name that composite view models use for their children. */
typealias MviViewModel<TArgs, TIntent, TViewState, TExternalEvent> = MviModel<TArgs, TIntent, TViewState, TExternalEvent>

/** [ViewStateHolder] under the name that composite view models read a child's common state through. */
typealias ViewStateCommon<T> = ViewStateHolder<T>

/** [DataLoadingMviModel] under the name that the feature models extend. */
typealias SwiftlyMviModel<TModelState, TArgs, TIntent, TViewState, TExternalEvent> = DataLoadingMviModel<TModelState, TArgs, TIntent, TViewState, TExternalEvent>
