/*
 * Shared do-nothing function object, the default onClick of WalletCardDetails.
 */
package app.defaults

object NoOpCallback : () -> Unit {

	fun doNothing() {}

	override inline fun invoke() = doNothing()

}
