/*
 * Supplies Android string resources as defaults for two shared list-screen dialogs: a delete-all
 * confirmation and an error dialog. Callbacks are passed through unchanged. Both functions are
 * stateless composable wrappers, so the text shown depends only on the arguments and the current
 * resources.
 */
package listandroid

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import common.UiStrings
import app.shoppinglist.EmptyListError
import app.shoppinglist.GeneralError
import app.shoppinglist.ListError
import app.list.ListStrings
import list.ui.DeleteAllListItemsConfirmationDialog
import list.ui.SwiftlyListScreenErrorDialog

/**
 * Each of the four texts falls back to its own ListStrings entry when omitted. The three callbacks
 * have no defaults, and the nullable dismiss-button callback is forwarded exactly as given.
 */
@Composable
fun deleteAllConfirmationDialog(
        dialogTitle: String = stringResource(ListStrings.deleteAllTitle),
        dialogText: String = stringResource(ListStrings.deleteAllText),
        confirmText: String = stringResource(ListStrings.deleteAllConfirm),
        dismissText: String = stringResource(ListStrings.deleteAllDismiss),
        onConfirmClick: () -> Unit,
        onDismissButtonClick: (() -> Unit)?,
        onDismissRequest: () -> Unit
) = DeleteAllListItemsConfirmationDialog(
        title = dialogTitle,
        message = dialogText,
        confirmButtonText = confirmText,
        dismissButtonText = dismissText,
        onConfirmClick = onConfirmClick,
        onDismissClick = onDismissButtonClick,
        onDismissRequest = onDismissRequest
)

/**
 * errorUpdate has to stay ahead of dialogTitle and dialogText, because their defaults refer to it
 * and Kotlin defaults can only read earlier parameters. Both defaults check its runtime type in
 * the same order. An EmptyListError picks the empty-list title and text, and a GeneralError picks
 * the general ones. Any other ListError falls back to the generic UiStrings pair. The error itself
 * is also passed to SwiftlyListScreenErrorDialog along with the resolved strings.
 */
@Suppress("UNUSED")
@Composable
fun errorDialog(
        errorUpdate: ListError,
        dialogTitle: String = stringResource(
                when (errorUpdate) {
                    is EmptyListError -> ListStrings.emptyListErrorTitle
                    is GeneralError -> ListStrings.generalErrorTitle
                    else -> UiStrings.errorTitle
                }
        ),
        dialogText: String = stringResource(
                when (errorUpdate) {
                    is EmptyListError -> ListStrings.emptyListErrorText
                    is GeneralError -> ListStrings.generalErrorText
                    else -> UiStrings.errorText
                }
        ),
        confirmText: String = stringResource(UiStrings.errorConfirm),
        dismissText: String = "",
        onConfirmClick: () -> Unit,
        onDismissButtonClick: (() -> Unit)?,
        onDismissRequest: () -> Unit
) = SwiftlyListScreenErrorDialog(
        errorUpdate = errorUpdate,
        title = dialogTitle,
        message = dialogText,
        confirmButtonText = confirmText,
        dismissButtonText = dismissText,
        onConfirmClick = onConfirmClick,
        onDismissClick = onDismissButtonClick,
        onDismissRequest = onDismissRequest
)
