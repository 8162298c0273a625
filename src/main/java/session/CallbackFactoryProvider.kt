/*
 * Exposes a CallbackFactory as a property for code that needs callbacks.
 */
package session

interface CallbackFactoryProvider {
    val callbackFactory: CallbackFactory
}
