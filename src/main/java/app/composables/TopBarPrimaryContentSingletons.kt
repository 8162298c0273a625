/*
 * Holds nine prebuilt composable lambdas, each emitting one Spacer; lambdas 3, 5 and 8 also fill
 * the width, and lambda9 wraps only its height. As vals of a single object, each is created once,
 * so every read returns the same instance.
 */
package app.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object TopBarPrimaryContentSingletons {
    @JvmField
    val lambda1: @Composable () -> Unit = {
        Spacer(Modifier.wrapContentSize())
    }

    @JvmField
    val lambda2: @Composable () -> Unit = {
        Spacer(Modifier.wrapContentSize())
    }

    @JvmField
    val lambda3: @Composable () -> Unit = {
        Spacer(Modifier.wrapContentSize().fillMaxWidth())
    }

    @JvmField
    val lambda4: @Composable () -> Unit = {
        Spacer(Modifier.wrapContentSize())
    }

    @JvmField
    val lambda5: @Composable () -> Unit = {
        Spacer(Modifier.wrapContentSize().fillMaxWidth())
    }

    @JvmField
    val lambda6: @Composable () -> Unit = {
        Spacer(Modifier.wrapContentSize())
    }

    @JvmField
    val lambda7: @Composable () -> Unit = {
        Spacer(Modifier.wrapContentSize())
    }

    @JvmField
    val lambda8: @Composable () -> Unit = {
        Spacer(Modifier.wrapContentSize().fillMaxWidth())
    }

    /**
     * The only spacer that wraps its height but not its width.
     */
    @JvmField
    val lambda9: @Composable () -> Unit = {
        Spacer(Modifier.wrapContentHeight())
    }
}
