/*
 * Builds the Compose account screen. It reads the account view model's state holders and the
 * cashback settings flow, and turns a pending one-shot message into a navigation callback or a
 * view-model call. It then lays out a pull-to-refresh list with an optional alert dialog. Section
 * helpers each return ListItem lists, joined in a fixed order: top items, user info, ad previews,
 * preferences, help, legal, sign out. Text colors and start icons are picked by comparing item
 * labels with localized strings, so the helpers and those lambdas must use the same string
 * resources.
 */
package com.caltano.tsmc.account

import accountlist.AccountScreenContent
import account.EmailInputItem
import account.LabelOnlyItem
import account.ListItem
import account.TextInputItem
import android.telephony.PhoneNumberUtils
import android.util.Base64
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cashback.viewmodel.CashbackSettingsViewModelHost
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.ui.compose.SwiftlyAlertDialog
import java.nio.charset.Charset
import sysnify.com.luckyrelationshop.R

/**
 * Screen entry point: it reads every state value on each recomposition, dispatches the pending
 * message, and then composes the list and the dialog. topContentPadding is in pixels and is
 * converted to dp below.
 */
@Composable
fun AccountScreen(
    viewModel: AccountViewModel,
    cashbackEmailViewModel: CashbackSettingsViewModelHost,
    nav: AccountFragmentCallbacks,
    showMadeToOrder: Boolean,
	onCashbackEmailClick: () -> Unit,
    topContentPadding: Int = 0,
) {
	// The initial value is null, so the cashback email subtext is empty until the flow first
	// emits.
	val cashbackEmailViewStateFlow = cashbackEmailViewModel.viewStateFlow.collectAsState(initial = null)

	// Comparisons below use showDetails == true, so a null value takes the same branch as false.
	val showDetails = viewModel.detailsVisibleState.value
	val accountItemState = viewModel.accountItemState.value
	val loadingState = viewModel.loadingState.value
	// One-shot message: consumed on first read and ignored afterwards
	val message = viewModel.messageState.value
		?.takeUnless { it.recompositionPerformed }
		?.also { it.recompositionPerformed = true }
		?.data
	val cardVisibleState = viewModel.cardVisibleState.value
	val emptyState = viewModel.emptyVisibleState.value
	val dialogVisibleState = viewModel.dialogVisibleState.value
	val userInfoState = viewModel.userInfoState.value

	// Each message subtype maps to one callback. Some carry payloads: a URL, a location and store
	// id, or user info. Unlisted messages and an already-consumed message (null) do nothing.
	when (message) {
		is AccountContract.ShowAccountSupport -> nav.onCloseClicked()
		is AccountContract.ShowCustomLink -> nav.openUrl(message.url)
		is AccountContract.ShowErrorDialog -> nav.onRemoveClicked()
		is AccountContract.ShowHelp -> nav.onRetry()
		is AccountContract.ShowLoginPrompt -> viewModel.onStart()
		is AccountContract.ShowLogoutPrompt -> viewModel.onResume2()
		is AccountContract.ShowRewardsDetails -> nav.onDismissed()
		is AccountContract.ShowStoreSearch -> nav.onItemClicked(message.latLong, message.storeId)
		is AccountContract.ShowSupportChat -> nav.onCancelClicked()
		is AccountContract.ShowUpdateProfile -> {
			nav.onKnownUserInfo(message.knownUserInfo)
		}
		else -> Unit
	}

	viewModel.onResume()

	// The remembered state's refreshing flag is reset from loadingState on every recomposition, so
	// the indicator follows the view model.
	val swipeRefreshState = rememberSwipeRefreshState(loadingState)

	SwipeRefresh(swipeRefreshState, onRefresh = { viewModel.onDestroy() }, modifier = Modifier.fillMaxSize()) {
		AccountScreenContent(
			containerColor = colorResource(R.color.swiftly_theme_surface_high),
			textColor = @Composable {
				// Labels are matched by text: the sign-out label gets the failed-CTA color, and
				// the ad-previews and store labels get the link color.
				when (it.label) {
					stringResource(R.string.tsmc_account_item_sign_out),
					-> colorResource(R.color.swiftly_theme_text_cta_failed)
					stringResource(R.string.tsmc_account_item_remove_ad_previews),
					stringResource(R.string.tsmc_account_item_your_store),
					-> colorResource(R.color.swiftly_theme_text_link)
					else -> colorResource(R.color.swiftly_theme_text_primary)
				}
			},
			titleTextColor = colorResource(R.color.swiftly_theme_text_primary),
			subtextTextColor = colorResource(R.color.swiftly_theme_text_secondary),
			iconTintColor = colorResource(R.color.swiftly_theme_inactive),
			iconStart = @Composable {
				// Only the shop, made-to-order and recipes labels get a start icon; any other item
				// gets null.
				when (it.label) {
					stringResource(R.string.tsmc_account_item_shop) -> painterResource(R.drawable.ic_account_shop)
					stringResource(R.string.tsmc_account_item_made_to_order) -> painterResource(R.drawable.ic_account_made_to_order)
					stringResource(R.string.tsmc_account_item_recipes) -> painterResource(R.drawable.ic_account_recipes)
					else -> null
				}
			},
			iconEnd = painterResource(R.drawable.swiftly_theme_ic_chevron),
			items = buildList {
				addAll(topItemsSection(showMadeToOrder = showMadeToOrder))
				addAll(userInfoSection(
							showDetails == true,
							accountItemState,
							cashbackEmailViewStateFlow.value?.email.orEmpty(),
							onCashbackEmailClick
						))
				// The adapter lambda ignores the String the item passes and only triggers the view
				// model.
				addAll(adPreviewsSection(dialogVisibleState, onRemove = { viewModel.onRefresh() }))
				addAll(preferencesSection())
				addAll(helpSection())
				addAll(legalSection())
				addAll(signOutSection(isVisible = showDetails == true))
			},
			paddingTop = (topContentPadding / LocalDensity.current.density).dp,
			isItemSignOut = @Composable {
				it.label == stringResource(R.string.tsmc_account_item_sign_out)
			},
			onClickItem = { viewModel.onAccountItemClicked(it) },
		)
		// Drawn after the list inside the refresh container, so a dialog state from userInfoState
		// shows over the list.
		AccountAlertDialog(
			userInfoState,
			onConfirm = { viewModel.onPause() },
			onDismiss = { viewModel.onBack() }
		)
	}
}

/**
 * Shows one of two dialogs depending on the state subtype; any other state, including null, shows
 * nothing. The token dialog wires its single button to onDismiss.
 */
@Composable
private fun AccountAlertDialog(
	state: AccountContract.AdDataState?,
	onConfirm: () -> Unit,
	onDismiss: () -> Unit,
) {
	when (state) {
		is AccountContract.ShowAdDataDetails -> {
			SwiftlyAlertDialog(
				stringResource(R.string.tsmc_account_remove_ad_previews_dialog_title),
				stringResource(R.string.tsmc_account_remove_ad_previews_dialog_message),
				stringResource(R.string.tsmc_continue_cta),
				onConfirmClick = onConfirm,
				onDismissClick = onDismiss,
				onDismissRequest = onDismiss,
			)
		}
		is AccountContract.AdTokenDialog -> {
			SwiftlyAlertDialog(
				stringResource(R.string.tsmc_account_remove_ad_previews_dialog_token_title),
				state.token.base64decode(),
				onConfirmClick = onDismiss,
				onDismissRequest = onDismiss
			)
		}
		else -> Unit
	}
}

// Falls back to the raw text when it isn't valid Base64
private fun String.base64decode(): String {
	return try {
		// Decodes with the URL-safe alphabet and no line wrapping, then reads the bytes with the
		// platform default charset.
		Base64.decode(this, Base64.URL_SAFE or Base64.NO_WRAP).toString(Charset.defaultCharset())
	} catch (e: Exception) {
		this
	}
}

@Composable
private fun helpSection(): List<ListItem> {
	val result = mutableListOf<ListItem>()
	result.apply {
		add(LabelOnlyItem(stringResource(R.string.tsmc_account_section_header_support)))
		add(TextInputItem(stringResource(R.string.tsmc_account_item_help), hasIcon = true))
	}

	return result
}

@Composable
private fun legalSection(): List<ListItem> {
	val result = mutableListOf<ListItem>()
	result.apply {
		add(LabelOnlyItem(stringResource(R.string.tsmc_account_section_header_legal)))
		add(TextInputItem(stringResource(R.string.tsmc_account_item_privacy_policy)))
		add(TextInputItem(stringResource(R.string.tsmc_account_item_ca_privacy_rights)))
		add(TextInputItem(stringResource(R.string.tsmc_account_item_supply_chain_transparency)))
		add(TextInputItem(stringResource(R.string.tsmc_account_item_ad_choices)))
		add(TextInputItem(stringResource(R.string.tsmc_account_item_ca_prop_65_warning)))
		add(TextInputItem(stringResource(R.string.tsmc_account_item_terms_of_use)))
		add(TextInputItem(stringResource(R.string.tsmc_account_item_recall_information)))
		add(TextInputItem(stringResource(R.string.tsmc_account_item_personal_information_and_privacy)))
		add(TextInputItem(stringResource(R.string.tsmc_account_item_consumer_information)))
		add(TextInputItem(stringResource(R.string.tsmc_account_item_supplier_portal)))
	}

	return result
}

@Composable
private fun preferencesSection(): List<ListItem> {
	val result = mutableListOf<ListItem>()
	result.apply {
		add(LabelOnlyItem(stringResource(R.string.tsmc_account_section_header_preferences)))
		add(TextInputItem(stringResource(R.string.tsmc_account_item_notification_settings), hasIcon = true))
		add(TextInputItem(stringResource(R.string.tsmc_account_item_app_settings), hasIcon = true))
		add(TextInputItem(stringResource(R.string.tsmc_account_item_feedback), hasIcon = true))
	}

	return result
}

/**
 * onRemove is attached to the item only when isVisible is true; otherwise the section is empty.
 */
@Composable
private fun adPreviewsSection(
	isVisible: Boolean,
	onRemove: ((String) -> Unit)? = null,
): List<ListItem> =
	when (isVisible) {
		false -> emptyList()
		true -> listOf(TextInputItem(stringResource(R.string.tsmc_account_item_remove_ad_previews), onRemove = onRemove))
	}

/**
 * The sign-out row is added only when isVisible is false, which the caller passes as showDetails
 * == true.
 */
@Composable
private fun signOutSection(
	isVisible: Boolean
): List<ListItem> =
	when (isVisible) {
		true -> emptyList()
		false -> listOf(TextInputItem(stringResource(R.string.tsmc_account_item_sign_out)))
	}

@Composable
private fun topItemsSection(showMadeToOrder: Boolean): List<ListItem> = buildList {
	add(TextInputItem(label = stringResource(R.string.tsmc_account_item_shop), hasIcon = true))

	if (showMadeToOrder) {
		add(TextInputItem(label = stringResource(R.string.tsmc_account_item_made_to_order), hasIcon = true))
	}

	add(TextInputItem(label = stringResource(R.string.tsmc_account_item_recipes), hasIcon = true))
}

/**
 * When isVisible is true, the section shows a fixed header plus sign-up, sign-in and store-prompt
 * rows. When it is false, it shows the header plus five detail rows built from userInfo; a null
 * userInfo leaves only the header.
 */
@Composable
private fun userInfoSection(
	isVisible: Boolean,
	userInfo: AccountContract.KnownUserInfo?,
	cashbackEmail: String,
	onCashbackEmailClick: () -> Unit,
): List<ListItem> {
	return when (isVisible) {
		false -> mutableListOf<ListItem>().apply {
			add(LabelOnlyItem(stringResource(R.string.tsmc_account_section_header_user_info)))

			addAll(
				when (userInfo) {
					null -> emptyList()
					else -> {
						val profileItem = TextInputItem(
							label = stringResource(R.string.tsmc_account_item_profile),
							subtext = stringResource(R.string.tsmc_account_item_content_profile_format, userInfo.firstName, userInfo.lastName, userInfo.email)
						)
						// Formats with US numbering conventions regardless of device locale.
						val formattedPhoneNumber = PhoneNumberUtils.formatNumber(userInfo.phoneNumber, "US")
						val phoneNumberItem = TextInputItem(stringResource(R.string.tsmc_account_item_phone_number), subtext = formattedPhoneNumber)
						val manageAccountItem = TextInputItem(stringResource(R.string.tsmc_account_item_manage_account), hasIcon = true)
						// A blank store address is replaced by the select-store prompt, so the
						// store row never shows an empty subtext.
						val storeSubtext = when (userInfo.isStoreAddressBlank()) {
							true -> stringResource(R.string.tsmc_account_item_subtext_select_store)
							false -> userInfo.storeAddress
						}
						val storeItem = TextInputItem(stringResource(R.string.tsmc_account_item_your_store), subtext = storeSubtext, hasIcon = true)
						// The email row's subtext is the collected cashback email, which may be
						// empty, presumably leaving the placeholder text to show.
						val cashbackEmailItem = EmailInputItem(
							label = stringResource(R.string.tsmc_account_item_cashback_email),
							subtext = cashbackEmail,
							placeholder = stringResource(R.string.tsmc_account_item_cashback_email_placeholder),
							onClickItem = remember(onCashbackEmailClick) { { _: String -> onCashbackEmailClick() } }
						)

						listOf(profileItem, phoneNumberItem, manageAccountItem, storeItem, cashbackEmailItem)
					}
				}
			)
		}
		true -> listOf(
			LabelOnlyItem(stringResource(R.string.tsmc_account_section_header_user_info)),
			TextInputItem(stringResource(R.string.tsmc_account_item_sign_up), hasIcon = true),
			TextInputItem(stringResource(R.string.tsmc_account_item_sign_in), hasIcon = true),
			TextInputItem(
				stringResource(R.string.tsmc_account_item_your_store),
				subtext = stringResource(R.string.tsmc_account_item_subtext_select_store),
				hasIcon = true
			)
		)
	}
}
