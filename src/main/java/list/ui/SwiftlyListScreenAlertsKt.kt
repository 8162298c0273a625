/*
 * Holds the composables for the list screen's dialogs. ListScreenAlerts reads three states and
 * calls the caller's dialog slots for each case that applies; an edit request reaches
 * editItemDescription only when it is an ItemAction, and the slot receives that action's item. The
 * two dialog functions pass their texts and callbacks straight to SwiftlyAlertDialog. The three
 * checks are independent, so several dialogs can be requested in the same composition.
 */
package list.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import app.shoppinglist.EmptyListError
import app.shoppinglist.GeneralError
import app.shoppinglist.ListAction
import app.shoppinglist.ListError
import app.shoppinglist.isNotLoadError
import app.ui2.SwiftlyAlertDialog
import offers.model.Offer

@Composable
fun ListScreenAlerts(
    errorUpdateState: State<ListError?>,
    showDeleteAllConfirmationState: State<Boolean>,
    editListItemState: State<ListAction?>,
    deleteAllConfirmation: @Composable () -> Unit,
    errorDialog: @Composable (ListError?) -> Unit,
    editItemDescription: @Composable (Offer) -> Unit,
) {
    val errorUpdate by errorUpdateState
    val showDeleteAll by showDeleteAllConfirmationState
    val editListItem by editListItemState

    // A null error fails the comparison with true, so no dialog is shown; errors for which
    // isNotLoadError is false are skipped as well.
    if (errorUpdate?.isNotLoadError == true) {
        errorDialog(errorUpdate)
    }
    // The flag is read through a state delegate, so the confirmation slot appears and disappears
    // as the flag changes.
    if (showDeleteAll) {
        deleteAllConfirmation()
    }
    (editListItem as? ListAction.ItemAction)?.let { action ->
        editItemDescription(action.item)
    }
}

/**
 * Passes everything straight to SwiftlyAlertDialog; a null onDismissClick is forwarded unchanged.
 */
@Composable
fun DeleteAllListItemsConfirmationDialog(
    title: String,
    message: String,
    confirmButtonText: String,
    dismissButtonText: String,
    onConfirmClick: () -> Unit,
    onDismissClick: (() -> Unit)?,
    onDismissRequest: () -> Unit
) {
    SwiftlyAlertDialog(
        title = title,
        message = message,
        confirmButtonText = confirmButtonText,
        dismissButtonText = dismissButtonText,
        onConfirmClick = onConfirmClick,
        onDismissClick = onDismissClick,
        onDismissRequest = onDismissRequest
    )
}

/**
 * The title and message defaults are chosen from the type of errorUpdate. For example, an
 * EmptyListError gets the title "No Incomplete Items", EmptyListError and GeneralError share one
 * message, and any other error gets the generic texts; explicit arguments override these defaults.
 */
@Composable
fun SwiftlyListScreenErrorDialog(
    errorUpdate: ListError,
    title: String = when (errorUpdate) {
        is EmptyListError -> "No Incomplete Items"
        is GeneralError -> "Couldn't find list items"
        else -> "Something Went Wrong"
    },
    message: String = when (errorUpdate) {
        is EmptyListError, is GeneralError -> "Add items to list or uncheck a completed item and try again"
        else -> "We're sorry, a system error has occurred. Please try again later."
    },
    confirmButtonText: String = "OK",
    dismissButtonText: String = "",
    onConfirmClick: () -> Unit,
    onDismissClick: (() -> Unit)?,
    onDismissRequest: () -> Unit,
) {
    SwiftlyAlertDialog(
        title = title,
        message = message,
        confirmButtonText = confirmButtonText,
        dismissButtonText = dismissButtonText,
        onConfirmClick = onConfirmClick,
        onDismissClick = onDismissClick,
        onDismissRequest = onDismissRequest
    )
}
