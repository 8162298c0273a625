/*
 * Exposes a TypedListenerBinder for registering listeners for each type.
 */
package app.data

interface DataSourceProvider {
  val binder: TypedListenerBinder
}
