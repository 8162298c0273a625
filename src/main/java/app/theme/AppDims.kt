/*
 * Defines spacing and size values as an interface whose default methods forward to the AppDims
 * instance provided through LocalAppDims. When a method is called on that provided instance
 * itself, it falls back to the companion's constants instead. The companion overrides every method
 * with a fixed value, so calling AppDims.x() directly always yields the default, whatever is
 * provided. A provided implementation only needs to override the values it changes.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

interface AppDims {

    // Reads the provided dims; the provided instance itself falls back to the defaults so it cannot recurse.
    @Composable
    fun paddingXXSmall(): Dp {
        return when (this == LocalAppDims.current) {
            true -> AppDims.paddingXXSmall()
            false -> LocalAppDims.current.paddingXXSmall()
        }
    }

    @Composable
    fun paddingXSmall(): Dp {
        return when (this == LocalAppDims.current) {
            true -> AppDims.paddingXSmall()
            false -> LocalAppDims.current.paddingXSmall()
        }
    }

    @Composable
    fun paddingSmall(): Dp {
        return when (this == LocalAppDims.current) {
            true -> AppDims.paddingSmall()
            false -> LocalAppDims.current.paddingSmall()
        }
    }

    @Composable
    fun paddingMedium(): Dp {
        return when (this == LocalAppDims.current) {
            true -> AppDims.paddingMedium()
            false -> LocalAppDims.current.paddingMedium()
        }
    }

    @Composable
    fun overhangViewSize(): Dp {
        return when (this == LocalAppDims.current) {
            true -> AppDims.overhangViewSize()
            false -> LocalAppDims.current.overhangViewSize()
        }
    }

    @Composable
    fun overhangViewAmount(): Float {
        return when (this == LocalAppDims.current) {
            true -> AppDims.overhangViewAmount()
            false -> LocalAppDims.current.overhangViewAmount()
        }
    }

    @Composable
    fun buttonRadiusRegular(): Dp {
        return when (this == LocalAppDims.current) {
            true -> AppDims.buttonRadiusRegular()
            false -> LocalAppDims.current.buttonRadiusRegular()
        }
    }

    /**
     * Default values: the paddings double from 2dp up to 16dp, and these are what a provided
     * instance resolves to for any method it does not override.
     */
    companion object : AppDims {

        @Composable
        override fun paddingXXSmall(): Dp = 2.dp

        @Composable
        override fun paddingXSmall(): Dp = 4.dp

        @Composable
        override fun paddingSmall(): Dp = 8.dp

        @Composable
        override fun paddingMedium(): Dp = 16.dp

        @Composable
        override fun overhangViewSize(): Dp = 120.dp

        @Composable
        override fun overhangViewAmount(): Float = 10.0f

        @Composable
        override fun buttonRadiusRegular(): Dp = 4.dp
    }
}
