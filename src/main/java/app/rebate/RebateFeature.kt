/*
 * Fixes the four rebate types as this MviModel's type arguments.
 */
package app.rebate

import mvi.MviModel

interface RebateFeature : MviModel<
    RebateDeeplink,
    RebateCategoryState,
    RebateDetailsViewState,
    RebateListState,
>
