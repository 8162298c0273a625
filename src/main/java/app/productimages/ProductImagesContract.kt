/*
 * Fixes the generic MVI model type to the product images view state.
 */
package app.productimages

import mvi.ExternalEvent
import mvi.ModelArgs
import mvi.ModelIntent
import mvi.MviModel

interface ProductImagesContract : MviModel<ModelArgs, ModelIntent, ProductImagesViewState, ExternalEvent>
