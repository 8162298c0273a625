/*
 * Wraps a model so it gains DelegatingViewModel behaviour. The interface's members, including the
 * child models, forward to the wrapped instance.
 */
package app.deals.restricted

import mvi.DelegatingViewModel

class DealsHomeRestrictedViewModelWrapper(
    vm: DealsHomeRestrictedViewModel
) : DelegatingViewModel<
    DealsHomeRestrictedArguments,
    DealsHomeRestrictedEvent,
    DealsHomeRestrictedViewState,
    DealsHomeRestrictedAction
    >(vm), DealsHomeRestrictedViewModel by vm
