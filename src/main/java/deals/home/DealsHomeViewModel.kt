/*
 * Contract that ties the deals home args, intents, view state and outward actions together.
 */
package deals.home

import mvi.MviModel

interface DealsHomeViewModel : MviModel<DealsHomeArgs, DealsHomeEvent, DealsHomeViewState, DealsHomeAction>
