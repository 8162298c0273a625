/*
 * Events sent out of a model, typed like model arguments.
 */
package mvi

interface ExternalEvent : ModelArgs
