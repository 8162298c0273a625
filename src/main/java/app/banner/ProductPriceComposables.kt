/*
 * Holds two shared composable lambdas that forward a price data object and two or three modifiers
 * to ProductPriceComposable: one to regularPrice and one to promotionPrice. Each body first builds
 * a $dirty value by asking the composer whether each parameter the caller left unclassified has
 * changed. It skips the whole body when every parameter reads unchanged and the composer allows
 * skipping. Otherwise it opens a trace section while tracing, calls the target with the
 * per-parameter bits and $default = 0, and closes the section.
 */
package app.banner

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

object ProductPriceComposables {
  val priceLambda1: (
    ProductPriceData,
    Modifier,
    Modifier,
    Composer,
    Int
  ) -> Unit =
    composableLambdaInstance(
      105233202,
      false, {
          productPriceComposableData: ProductPriceData,
          noPriceMod: Modifier,
          primPriceMod: Modifier,
          composer: Composer,
          `$changed`: Int ->
        // Mark each parameter as changed or unchanged so the body can be skipped
        var `$dirty`: Int = `$changed`
        // Mask 14 covers the first parameter's bits. composer.changed is asked only when the
        // caller left them all clear, and the answer is recorded as 4 for changed or 2 for
        // unchanged. The next two checks do the same for masks 112 and 896, recording 32/16 and
        // 256/128.
        if (`$changed` and 14 == 0) {
          `$dirty` = `$dirty` or (if (composer.changed(productPriceComposableData)) 4 else 2)
        }
        if (`$changed` and 112 == 0) {
          `$dirty` = `$dirty` or (if (composer.changed(noPriceMod)) 32 else 16)
        }
        if (`$changed` and 896 == 0) {
          `$dirty` = `$dirty` or (if (composer.changed(primPriceMod)) 256 else 128)
        }
        // 5851 keeps bits 1, 2, 8, 16, 64, 128, 512, 1024 and 4096, and 1170 is 2 + 16 + 128 +
        // 1024. The test therefore holds only when each slot reads unchanged, bit 0 is clear and
        // bit 1024 is set by the caller. Example: if noPriceMod changed, $dirty gets 32 instead of
        // 16, bit 16 is missing and the body runs.
        if (`$dirty` and 5851 == 1170 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          if (isTraceInProgress()) {
            traceEventStart(
              105233202,
              `$dirty`,
              -1,
              "com.caltano.feature.products.ui.compose.ComposableSingletons\$SwiftlyProductPriceComposableKt.lambda-1.<anonymous> " +
                  "(SwiftlyProductPriceComposable.kt:327)"
            )
          }
          // The masks drop bit 0 and every bit above 896, so only the three parameter slots reach
          // regularPrice. $default = 0 leaves every argument as passed.
          ProductPriceComposable.regularPrice(
            productPriceComposableData = productPriceComposableData,
            noPriceMod = noPriceMod,
            primPriceMod = primPriceMod,
            composer = composer,
            `$changed` = `$dirty` and 14 or (`$dirty` and 112) or (`$dirty` and 896),
            `$default` = 0
          )
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
      }
    ) as ((ProductPriceData, Modifier, Modifier, Composer, Int) -> Unit)

  /**
   * Like priceLambda1 with a fourth parameter, secondPriceMod, whose slot uses mask 7168 and
   * records 2048 for changed or 1024 for unchanged.
   */
  val priceLambda2: (
    ProductPriceData,
    Modifier,
    Modifier,
    Modifier,
    Composer,
    Int
  ) -> Unit =
    composableLambdaInstance(
      178597280,
      false, {
          productPriceComposableData: ProductPriceData,
          noPriceMod: Modifier,
          primPriceMod: Modifier,
          secondPriceMod: Modifier,
          composer: Composer,
          `$changed`: Int ->
        // Mark each parameter as changed or unchanged so the body can be skipped
        var `$dirty`: Int = `$changed`
        if (`$changed` and 14 == 0) {
          `$dirty` = `$dirty` or (if (composer.changed(productPriceComposableData)) 4 else 2)
        }
        if (`$changed` and 112 == 0) {
          `$dirty` = `$dirty` or (if (composer.changed(noPriceMod)) 32 else 16)
        }
        if (`$changed` and 896 == 0) {
          `$dirty` = `$dirty` or (if (composer.changed(primPriceMod)) 256 else 128)
        }
        if (`$changed` and 7168 == 0) {
          `$dirty` = `$dirty` or (if (composer.changed(secondPriceMod)) 2048 else 1024)
        }
        // 9362 is 2 + 16 + 128 + 1024 + 8192, so all four slots must read unchanged and bit 8192
        // must be set by the caller. Here 1024 is secondPriceMod's unchanged bit rather than a
        // caller bit.
        if (`$dirty` and 46811 == 9362 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          if (isTraceInProgress()) {
            traceEventStart(
              178597280,
              `$dirty`,
              -1,
              "com.caltano.feature.products.ui.compose.ComposableSingletons\$SwiftlyProductPriceComposableKt.lambda-2.<anonymous> " +
                  "(SwiftlyProductPriceComposable.kt:340)"
            )
          }
          // Forwards the four parameter slots, masks 14, 112, 896 and 7168, to promotionPrice with
          // nothing defaulted.
          ProductPriceComposable.promotionPrice(
            productPriceComposableData = productPriceComposableData,
            noPriceMod = noPriceMod,
            primPriceMod = primPriceMod,
            secondPriceMod = secondPriceMod,
            composer = composer,
            `$changed` = `$dirty` and 14 or
              (`$dirty` and 112) or
              (`$dirty` and 896) or
              (`$dirty` and 7168),
            `$default` = 0
          )
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
      }
    ) as ((ProductPriceData, Modifier, Modifier, Modifier, Composer, Int) -> Unit)
}
