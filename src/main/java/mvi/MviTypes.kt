package mvi

/** Arguments handed to a model when its view attaches. */
interface ModelArgs

/** Input that a view sends to a model. */
interface ModelIntent

/** What a view shows, mapped from a model's state. */
interface ViewState

/** A model's internal state. */
interface BaseModelState
