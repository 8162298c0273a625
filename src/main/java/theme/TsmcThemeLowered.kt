@file:JvmName("TsmcThemeLoweredKt")

package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/**
 * [applyTsmcTheme] in the form that compiled Compose code calls it, with the composer and change flags handed in (the
 * update profile screen's compiler-made lambdas call it so). Its own file: the composable's compiled form has the same
 * JVM signature. The flags are those of applyTsmcTheme's parameters; the wrapper keeps only the force bit.
 */
@Suppress("UNCHECKED_CAST")
fun applyTsmcTheme(content: (Composer, Int) -> Any?, composer: Composer, i: Int) {
    val themed: @Composable () -> Unit = { applyTsmcTheme { content(currentComposer, 0) } }
    (themed as (Composer, Int) -> Unit)(composer, i and 1)
}
