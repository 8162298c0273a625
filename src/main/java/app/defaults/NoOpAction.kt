/*
 * Shared do-nothing function object, the default click handler of WalletCardCountAndIcon.
 */
package app.defaults

object NoOpAction : () -> Unit {

	fun doNothing() {}

	override inline fun invoke() = doNothing()

}
