/*
 * Ties the rebate arguments, events, view state and actions into one MviModel type.
 */
package app.rebate2

import mvi.MviModel

interface RebateListComponent : MviModel<RebateListArguments, RebateEvent, RebateViewState, RebateAction>
