/*
 * Exposes an NpsViewModel by handing it to the generic DelegatingViewModel base.
 */
package nps

import mvi.DelegatingViewModel

public class NpsViewModelDelegate(
  viewModel: NpsViewModel,
) : DelegatingViewModel<NpsPromptArgs, NpsIntent, NpsViewState, NpsViewEffect>(viewModel),
  NpsViewModel
