/*
 * Holds ten shared composable lambdas, each drawing one piece of a compact product view: an image,
 * a decorator, a scenario entry, a price, sale dates or a whole compact banner. Each is built once
 * by composableLambdaInstance with its own integer key and stored in a field, so every caller
 * reuses the same instance. The bodies do no change checking of their own. They open a trace
 * section under the same key while tracing is on, call one child composable with fixed change and
 * default flags, and close the section. Several fields hold identical bodies under different keys
 * and trace labels.
 */
package app.banner

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import model2.PreviewProduct
import model2.ScenarioEntry

object ProductCompactComposables {
  /**
   * The first argument to composableLambdaInstance is the key that identifies this lambda, and the
   * same number is reused as the trace section key. false is passed as the tracking flag for every
   * field in this object.
   */
  val compactLambda1: (PreviewProduct, Composer, Int) -> Unit =
    composableLambdaInstance(
      635389460,
      false
    ) { p: PreviewProduct, composer: Composer, `$changed`: Int ->
      if (isTraceInProgress()) {
        // The trace start is guarded by the same isTraceInProgress check as the end below, so a
        // section is opened only when it will also be closed.
        traceEventStart(
          635389460,
          `$changed`,
          -1,
          "com.caltano.feature.products.ui.compose.ComposableSingletons\$AndroidProductCompactViewKt.lambda-1.<anonymous> " +
              "(AndroidProductCompactView.kt:72)"
        )
      }
      // $changed carries only the value 8 in the first parameter's bit range (bits holding 2, 4
      // and 8). The 2 and 4 bits, which would mark p as unchanged or changed, are left clear.
      ProductCompactImage(
        product = p,
        composer = composer,
        `$changed` = 8
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } as ((PreviewProduct, Composer, Int) -> Unit)

  /**
   * Same shape as compactLambda1 but renders ProductCompactDecorator; compactLambda7 has an
   * identical body under another key.
   */
  val compactLambda2: (PreviewProduct, Composer, Int) -> Unit =
    composableLambdaInstance(
      2132265204,
      false
    ) { p: PreviewProduct, composer: Composer, `$changed`: Int ->
      if (isTraceInProgress()) {
        traceEventStart(
          2132265204,
          `$changed`,
          -1,
          "com.caltano.feature.products.ui.compose.ComposableSingletons\$AndroidProductCompactViewKt.lambda-2.<anonymous> " +
              "(AndroidProductCompactView.kt:73)"
        )
      }
      // $default = 2 sets bit 1, the second parameter, so the null given for modifier is replaced
      // by the callee's default while product is passed as given.
      ProductCompactDecorator(
        product = p,
        modifier = null,
        composer = composer,
        `$changed` = 8,
        `$default` = 2
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } as ((PreviewProduct, Composer, Int) -> Unit)

  /**
   * The only lambda here whose argument is a ScenarioEntry rather than a PreviewProduct.
   */
  val compactLambda3: (ScenarioEntry, Composer, Int) -> Unit =
    composableLambdaInstance(
      -490320335,
      false
    ) { entry: ScenarioEntry, composer: Composer, `$changed`: Int ->
      if (isTraceInProgress()) {
        traceEventStart(
          -490320335,
          `$changed`,
          -1,
          "com.caltano.feature.products.ui.compose.ComposableSingletons\$AndroidProductCompactViewKt.lambda-3.<anonymous> " +
              "(AndroidProductCompactView.kt:76)"
        )
      }
      // The same $default = 2 as the decorator call leaves modifier, the second parameter, to its
      // default.
      ProductCompactFenlaLor(
        entry = entry,
        modifier = null,
        composer = composer,
        `$changed` = 8,
        `$default` = 2
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } as ((ScenarioEntry, Composer, Int) -> Unit)

  /**
   * Takes a selected flag besides the product and hands the inner product of p, not p itself, to
   * ProductPrice; compactLambda9 repeats this body.
   */
  val compactLambda4: (PreviewProduct, Boolean, Composer, Int) -> Unit =
    composableLambdaInstance(
      -2119850133,
      false
    ) { p: PreviewProduct, selected: Boolean, composer: Composer, `$changed`: Int ->
      if (isTraceInProgress()) {
        traceEventStart(
          -2119850133,
          `$changed`,
          -1,
          "com.caltano.feature.products.ui.compose.ComposableSingletons\$AndroidProductCompactViewKt.lambda-4.<anonymous> " +
              "(AndroidProductCompactView.kt:77)"
        )
      }
      // $default = 2097148 is 2^21 − 4, which sets bits 2 through 20: the nineteen parameters from
      // modifier to saleDatesBackground. Every null here is therefore swapped for ProductPrice's
      // default, while product and selected are used as passed. $changed and 112 or 8 keeps bits
      // 16, 32 and 64 of the incoming flags, the slot of selected, which is also ProductPrice's
      // second parameter, and adds 8. For example, an incoming 18 becomes 16 or 8 = 24. $changed1
      // and $changed2 are 0.
      ProductPrice(
        product = p.product,
        selected = selected,
        modifier = null,
        priceModifier = null,
        primaryPriceModifier = null,
        secondaryPriceModifier = null,
        saleDatesModifier = null,
        savingsModifier = null,
        priceBackgroundModifier = null,
        primaryTextStyle = null,
        primaryStrikeTextStyle = null,
        secondaryTextStyle = null,
        secondaryStrikeTextStyle = null,
        saleStartTextStyle = null,
        saleEndTextStyle = null,
        savingsTextStyle = null,
        primarySpanStyle = null,
        secondarySpanStyle = null,
        priceBackground = null,
        savingsBackground = null,
        saleDatesBackground = null,
        composer = composer,
        `$changed` = `$changed` and 112 or 8,
        `$changed1` = 0,
        `$changed2` = 0,
        `$default` = 2097148
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } as ((PreviewProduct, Boolean, Composer, Int) -> Unit)

  /**
   * Draws ProductCompactSaleDates for p with the same fixed change value 8; compactLambda10 has
   * the same body.
   */
  val compactLambda5: (PreviewProduct, Composer, Int) -> Unit =
    composableLambdaInstance(
      1228004279,
      false
    ) { p: PreviewProduct, composer: Composer, `$changed`: Int ->
      if (isTraceInProgress()) {
        traceEventStart(
          1228004279,
          `$changed`,
          -1,
          "com.caltano.feature.products.ui.compose.ComposableSingletons\$AndroidProductCompactViewKt.lambda-5.<anonymous> " +
              "(AndroidProductCompactView.kt:78)"
        )
      }
      ProductCompactSaleDates(
        product = p,
        composer = composer,
        `$changed` = 8
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } as ((PreviewProduct, Composer, Int) -> Unit)

  /**
   * Same body as compactLambda1, under its own key and trace label.
   */
  val compactLambda6: (PreviewProduct, Composer, Int) -> Unit =
    composableLambdaInstance(
      478087100,
      false
    ) { p: PreviewProduct, composer: Composer, `$changed`: Int ->
      if (isTraceInProgress()) {
        traceEventStart(
          478087100,
          `$changed`,
          -1,
          "com.caltano.feature.products.ui.compose.ComposableSingletons\$AndroidProductCompactViewKt.lambda-6.<anonymous> " +
              "(AndroidProductCompactView.kt:134)"
        )
      }
      ProductCompactImage(
        product = p,
        composer = composer,
        `$changed` = 8
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } as ((PreviewProduct, Composer, Int) -> Unit)

  /**
   * Same body as compactLambda2, under its own key and trace label.
   */
  val compactLambda7: (PreviewProduct, Composer, Int) -> Unit =
    composableLambdaInstance(
      -549330276,
      false
    ) { p: PreviewProduct, composer: Composer, `$changed`: Int ->
      if (isTraceInProgress()) {
        traceEventStart(
          -549330276,
          `$changed`,
          -1,
          "com.caltano.feature.products.ui.compose.ComposableSingletons\$AndroidProductCompactViewKt.lambda-7.<anonymous> " +
              "(AndroidProductCompactView.kt:135)"
        )
      }
      ProductCompactDecorator(
        product = p,
        modifier = null,
        composer = composer,
        `$changed` = 8,
        `$default` = 2
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } as ((PreviewProduct, Composer, Int) -> Unit)

  /**
   * Renders the whole compact banner for p rather than one part of it.
   */
  val compactLambda8: (PreviewProduct, Composer, Int) -> Unit =
    composableLambdaInstance(
      1434810589,
      false
    ) { p: PreviewProduct, composer: Composer, `$changed`: Int ->
      if (isTraceInProgress()) {
        traceEventStart(
          1434810589,
          `$changed`,
          -1,
          "com.caltano.feature.products.ui.compose.ComposableSingletons\$AndroidProductCompactViewKt.lambda-8.<anonymous> " +
              "(AndroidProductCompactView.kt:138)"
        )
      }
      // $default = 11 is 1 + 2 + 8, setting bits 0, 1 and 3. That marks modifier, imageModifier
      // and priceModifier as defaulted, while previewProduct at index 2 is passed. $changed = 512
      // is 8 shifted into index 2's bit range (128, 256, 512), because the product is the third
      // parameter here rather than the first.
      AndroidProductCompactBanner(
        modifier = null,
        imageModifier = null,
        previewProduct = p,
        priceModifier = null,
        composer = composer,
        `$changed` = 512,
        `$default` = 11
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } as ((PreviewProduct, Composer, Int) -> Unit)

  /**
   * Same body as compactLambda4 under its own key; the $changed and $default values below mean the
   * same as there.
   */
  val compactLambda9: (PreviewProduct, Boolean, Composer, Int) -> Unit =
    composableLambdaInstance(
      1115081683,
      false
    ) { p: PreviewProduct, selected: Boolean, composer: Composer, `$changed`: Int ->
      if (isTraceInProgress()) {
        traceEventStart(
          1115081683,
          `$changed`,
          -1,
          "com.caltano.feature.products.ui.compose.ComposableSingletons\$AndroidProductCompactViewKt.lambda-9.<anonymous> " +
              "(AndroidProductCompactView.kt:139)"
        )
      }
      ProductPrice(
        product = p.product,
        selected = selected,
        modifier = null,
        priceModifier = null,
        primaryPriceModifier = null,
        secondaryPriceModifier = null,
        saleDatesModifier = null,
        savingsModifier = null,
        priceBackgroundModifier = null,
        primaryTextStyle = null,
        primaryStrikeTextStyle = null,
        secondaryTextStyle = null,
        secondaryStrikeTextStyle = null,
        saleStartTextStyle = null,
        saleEndTextStyle = null,
        savingsTextStyle = null,
        primarySpanStyle = null,
        secondarySpanStyle = null,
        priceBackground = null,
        savingsBackground = null,
        saleDatesBackground = null,
        composer = composer,
        `$changed` = `$changed` and 112 or 8,
        `$changed1` = 0,
        `$changed2` = 0,
        `$default` = 2097148
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } as ((PreviewProduct, Boolean, Composer, Int) -> Unit)

  /**
   * Same body as compactLambda5, under its own key and trace label.
   */
  val compactLambda10: (PreviewProduct, Composer, Int) -> Unit =
    composableLambdaInstance(
      -1452959969,
      false
    ) { p: PreviewProduct, composer: Composer, `$changed`: Int ->
      if (isTraceInProgress()) {
        traceEventStart(
          -1452959969,
          `$changed`,
          -1,
          "com.caltano.feature.products.ui.compose.ComposableSingletons\$AndroidProductCompactViewKt.lambda-10.<anonymous> " +
              "(AndroidProductCompactView.kt:140)"
        )
      }
      ProductCompactSaleDates(
        product = p,
        composer = composer,
        `$changed` = 8
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } as ((PreviewProduct, Composer, Int) -> Unit)
}
