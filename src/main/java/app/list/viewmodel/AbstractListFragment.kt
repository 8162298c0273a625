/*
 * Hosts a Compose shopping-list screen whose state and actions come from an injected view model,
 * with the view-model type and state type left to subclasses. onCreateView builds a settings
 * bottom sheet, starts two flow collections in lifecycleScope and returns a ComposeView that
 * passes view-model state and callbacks into ListScreen. The item-list emissions are turned into
 * share text and sent to a chooser, while loadingFlow shows or hides the settings sheet. Most UI
 * callbacks are open methods that forward to the view model, so subclasses can change single
 * behaviours. onDestroyView cancels both collections and drops the sheet, and onStart and onStop
 * record session analytics.
 */
package app.list.viewmodel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsClient
import logging.Logger
import app.list.R
import app.session4.BaseApplication
import app.session4.BaseFragment
import app.shoppinglist.ListState
import app.shoppinglist.applySearchTerm
import app.shoppinglist.logBulkDelete
import app.shoppinglist.logSessionEnd
import app.shoppinglist.logSessionStart
import app.shoppinglist.logShare
import offers.model.Offer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import list.search.AndroidListSearchActionsWrapper
import list.search.AndroidListSearchAddItem
import list.ui.ListScreen
import list.ui.ListScreenAlerts
import listandroid.deleteAllConfirmationDialog
import listandroid.errorDialog
import listandroid.settings

/** An abstract Fragment class for the Shopping List module */
abstract class AbstractListFragment<E : ListState, V : ListScreenViewModel<E>> : BaseFragment() {

  /** A property injectable viewmodel  */
  lateinit var viewModel: V

  /**
   * Created anew in each onCreateView and set to null in onDestroyView, so the sheet never
   * outlives the view that shows it.
   */
  private var listSettingsSheet: ListSettingsBottomSheetDialogFragment? = null

  /**
   * Both jobs are assigned in onCreateView and cancelled in onDestroyView, so onCreateView must
   * run first or the lateinit access throws.
   */
  private lateinit var showStoreListJob: Job
  private lateinit var showListSettingsUpdatesJob: Job

  /** Extra space, in pixels, left below the list content. */
  open val bottomPadding: Int = 0

  /**
   * By default a line is the item's description, or empty when the description is null; override
   * this to change the shared line format.
   */
  protected open fun createListTextItem(listItem: Offer): String = listItem.description.orEmpty()

  /**
   * Creates a String out of a list of items: a header line followed by one line of text per item.
   * The text of each line comes from [createListTextItem].
   *
   * @param items The list of items to share
   */
  fun formatItemsAsText(items: List<Offer>) =
    if (items.isEmpty()) {
      // An empty list gives an empty string, not a header on its own, and the itemsFlow collector
      // still passes that string on to showShareChooser.
      Logger.error("Cannot form string list of empty items")
      ""
    } else {
      // For items described "Milk" and "Eggs" the result is the share subject, then "\n- Milk\n-
      // Eggs", with no trailing newline.
      buildString {
        append(getString(R.string.list_share_subject))
        items.forEach {
          append("\n")
          append("- ")
          append(createListTextItem(it))
        }
      }
    }

  /**
   * The cast requires the application to be a BaseApplication. The callback this invokes must set
   * viewModel before onCreateView reads it.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    (context.applicationContext as BaseApplication).binder.toCallback(AbstractListFragment::class).invoke(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    listSettingsSheet = ListSettingsBottomSheetDialogFragment().apply {
      content = {
        ShowListSettings()
      }
    }

    // Every itemsFlow emission is formatted and opens a share chooser, so a share happens once per
    // emission while this view exists.
    showStoreListJob = viewModel.itemsFlow
      .map { formatItemsAsText(it) }
      .onEach(::showShareChooser)
      .launchIn(lifecycleScope)

    // True shows the settings sheet and false dismisses it. launchWhenStarted holds each change
    // until the fragment is started, so the sheet transaction is not run while stopped.
    showListSettingsUpdatesJob = viewModel.loadingFlow
      .onEach { showSettings ->
        lifecycleScope.launchWhenStarted {
          if (showSettings) {
            listSettingsSheet?.show(parentFragmentManager, null)
          } else {
            listSettingsSheet?.dismiss()
          }
        }
      }
      .launchIn(lifecycleScope)

    return ComposeView(inflater.context).apply {
      // Disposes the composition when the view's lifecycle is destroyed, so its lifetime matches
      // the view rather than the fragment.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

      setContent {
        // Converts bottomPadding from pixels to dp with the current density, so 48 px at density
        // 2.0 gives 24 dp.
        val bottomSpace = with(LocalDensity.current) { bottomPadding.toDp() }

        ListScreen(
          content = {
            AndroidShoppingList(
              itemsForShowingState = viewModel.selection,
              completedItemsExpandedState = viewModel.refreshingFlag,
              incompleteItemsExpandedState = viewModel.visibleFlag,
              onUserRequestedReorder = ::onReorderRequested,
              emptyState = { ComposeOnboarding() },
              incompleteListItemsSectionHeader = { count, expanded -> ComposeListItemHeader(count, false, expanded) },
              completedListItemsSectionHeader = { count, expanded -> ComposeListItemHeader(count, true, expanded) },
              displayListItem = { item -> ComposeListItem(item) },
              spacing = bottomSpace
            )
          },
          alertContent = {
            ListScreenAlerts(
              viewModel.errorState,
              viewModel.dialogState,
              viewModel.screenState,
              deleteAllConfirmation = {
                deleteAllConfirmationDialog(
                  onConfirmClick = {
                    viewModel.setRefreshing(true)
                    AnalyticsClient.logBulkDelete()
                  },
                  onDismissButtonClick = { viewModel.setRefreshing(false) },
                  onDismissRequest = { viewModel.setRefreshing(false) }
                )
              },
              errorDialog = { errorUpdate -> errorUpdate?.let {
                // Shown only for a non-null update. Both confirming and dismissing call showError
                // with that same update.
                errorDialog(
                  errorUpdate = errorUpdate,
                  onConfirmClick = { viewModel.showError(errorUpdate) },
                  onDismissButtonClick = null,
                  onDismissRequest = { viewModel.showError(errorUpdate) }
                )
              } },
              editItemDescription = { listItem -> ComposeEditItemDescriptionDialog(listItem) }
            )
          },
          topOverlayContent = {
            AndroidListSearchActionsWrapper(stagedSearchTermState = viewModel.searchQuery) { searchTerm ->
              AndroidListSearchAddItem(
                writeInItemName = searchTerm,
                onClick = { onAddSearchTerm(searchTerm) }
              )

              // Subclass rows are placed after the built-in add-item row for the same search term.
              createAdditionalSearchItems(searchTerm)
            }
          }
        )
      }
    }
  }

  override fun onDestroyView() {
    // The jobs are cancelled before super so that no emission reaches a sheet or chooser after the
    // view has gone.
    showStoreListJob.cancel()
    showListSettingsUpdatesJob.cancel()
    listSettingsSheet = null
    super.onDestroyView()
  }

  override fun onStart() {
    super.onStart()

    AnalyticsClient.logSessionStart()
    // The view model is given lifecycleScope again on every start.
    viewModel.attachScope(lifecycleScope)
  }

  override fun onStop() {
    // The session end is logged before super.onStop runs.
    AnalyticsClient.logSessionEnd()
    super.onStop()
  }

  @Composable
  protected open fun ComposeEditItemDescriptionDialog(
    listItem: Offer,
  ) {
    // The empty onDismissRequest keeps back presses and outside taps from closing the dialog, so
    // only EditTextBox's clear action leaves it, through onCancelEditDescription.
    Dialog(onDismissRequest = {}) {
      EditTextBox(
        text = listItem.description.orEmpty(),
        onClear = ::onCancelEditDescription,
        onValueChange = { newDescription -> updateItemDescription(listItem, newDescription) })
    }
  }

  @Composable
  protected open fun ComposeListItem(
    listItem: Offer
  ) {
    // The checkbox sets the checked state, tapping the row opens details, and the inner contents'
    // click removes the item.
    AndroidListItem(
      listItem = listItem,
      onCheckedChange = { updateItemSelected(listItem, it) },
      onClick = { itemClicked(listItem) }
    ) { item ->
      AndroidWriteInListItemContents(
        description = item.description.orEmpty(),
        checked = item.isDeleted,
        textStyle = TextStyle.listItemDescriptionText(item.isDeleted),
        onClick = {
          removeItemFromList(item)
        }
      )
    }
  }

  protected open fun updateItemSelected(
    listItem: Offer,
    isSelected: Boolean
  ) {
    viewModel.setItemChecked(listItem, isSelected)
  }

  protected open fun itemClicked(listItem: Offer) {
    viewModel.showItemDetails(listItem)
  }

  protected open fun removeItemFromList(listItem: Offer) {
    viewModel.removeItem(listItem)
  }

  protected open fun updateItemDescription(
    listItem: Offer,
    newDescription: String
  ) {
    viewModel.showItemNote(listItem, newDescription)
  }

  @Composable
  protected open fun ComposeListItemHeader(
    index: Int,
    hasItems: Boolean,
    isHeaderSelected: Boolean
  ) {
    // hasItems is false for the incomplete section and true for the completed one. It is shown as
    // the checked flag and sent with the new expanded value to setLoadingFlags.
    AndroidListItemHeader(
      count = index,
      checked = hasItems,
      expanded = isHeaderSelected,
      onExpandToggled = { onListSettingChanged(hasItems, it) }
    )
  }

  protected open fun onListSettingChanged(
    hasItems: Boolean,
    isItemSelected: Boolean
  ) {
    viewModel.setLoadingFlags(hasItems, isItemSelected)
  }

  protected open fun onReorderRequested(
    index1: Int,
    index2: Int
  ) {
    // Passes the two indices straight to the view model.
    viewModel.scrollToPosition(index1, index2)
  }

  protected open fun onAddSearchTerm(searchTerm: String) {
    viewModel.applySearchTerm(searchTerm)
  }

  @Composable
  protected open fun ComposeOnboarding() {
    ListOnboarding(
      bottomSpacing = with(LocalDensity.current) { bottomPadding.toDp() }
    )
  }

  /** Content of the list settings bottom sheet. */
  @Composable
  fun ShowListSettings() {
    // The primary action shares the list and the secondary one reports that the sheet was
    // dismissed. Subclass entries from AdditionalListSettings go inside the sheet.
    settings(
      primaryAction = viewModel::userRequestedShareList,
      secondaryAction = { viewModel.onListSettingsDismissed() }
    ) {
      AdditionalListSettings()
    }
  }

  /** Extra rows shown below the search field; none by default. */
  @Composable
  protected open fun createAdditionalSearchItems(searchQuery: String) {}

  /** Extra entries shown in the list settings sheet; none by default. */
  @Composable
  protected open fun ColumnScope.AdditionalListSettings() {}

  protected open fun onCancelEditDescription() {
    viewModel.dismissDialog()
  }

  protected open fun showShareChooser(body: String) {
    // When the fragment is detached, context is null, so there is no chooser and no share is
    // logged.
    context?.let {
      val title = it.getString(R.string.list_share_chooser_subject)

      val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, it.getString(R.string.list_share_subject))
        putExtra(Intent.EXTRA_TEXT, body)
      }
      // The chooser uses its own title, while EXTRA_SUBJECT reuses the subject that also heads the
      // body text. logShare runs after startActivity returns.
      it.startActivity(Intent.createChooser(shareIntent, title))
      AnalyticsClient.logShare()
    }
  }
}
