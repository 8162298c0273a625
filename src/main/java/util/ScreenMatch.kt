package util

import app.navigation.NavigationScreen
import kotlin.reflect.KClass

/** True when [screen] is of the screen type [type]. */
fun isSameScreen(screen: NavigationScreen, type: KClass<*>): Boolean = type.isInstance(screen)
