/*
 * Sealed intent type with no subclasses, so no DealsHomeEvent value can be built.
 */
package deals.home

import mvi.ModelIntent

sealed class DealsHomeEvent : ModelIntent
