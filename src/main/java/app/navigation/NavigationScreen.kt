/*
 * Member-less screen type that also makes each screen one of the imported event type.
 */
package app.navigation

import com.caltano.tsmc.password.ResetPasswordEvents

@Suppress("unused")
interface NavigationScreen : ResetPasswordEvents
