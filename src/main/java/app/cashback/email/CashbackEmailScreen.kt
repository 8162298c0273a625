package app.cashback.email

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.composables.outlinedTextField
import cashback.composable.AnimatedCashbackAlert
import cashback.ui.LoadingButton
import cashback.theme.localColors
import cashback.theme.localDimensions
import cashback.theme.localTypography
import theme.AppTheme

/**
 * Composable to display the Email screen.
 *
 * @param isLoading Boolean to determine if the screen is loading.
 * @param descriptionText Text to display above the email input field.
 * @param emailInputText Current text of the email input field.
 * @param emailInputHintText Text hint for the email input field.
 * @param saveButtonText Text for the save button.
 * @param saveEnabled Boolean to determine if the save button should be enabled.
 * @param saveLoading Boolean to determine if the save button should be loading.
 * @param isSuccess Boolean to determine if the success alert should be shown.
 * @param successText Text to display in the success alert.
 * @param successIconPainter Painter for the success icon.
 * @param successIconContentDescription Content description for the success icon.
 * @param isError Boolean to determine if the error alert should be shown.
 * @param saveErrorText Text to display in the error alert.
 * @param errorIconPainter Painter for the error icon.
 * @param errorIconContentDescription Content description for the error icon.
 * @param onEmailChange Callback to handle input email change.
 * @param onSaveClick Callback to handle save button click.
 * @param modifier Modifier for the screen.
 */
@Composable
fun CashbackEmailScreen(
	isLoading: Boolean,
	descriptionText: String,
	emailInputText: String,
	emailInputHintText: String,
	saveButtonText: String,
	saveEnabled: Boolean,
	saveLoading: Boolean,
	isSuccess: Boolean,
	successText: String,
	successIconPainter: Painter,
	successIconContentDescription: String,
	isError: Boolean,
	saveErrorText: String,
	errorIconPainter: Painter,
	errorIconContentDescription: String,
	onEmailChange: (String) -> Unit,
	onSaveClick: () -> Unit,
	modifier: Modifier = Modifier,
	backgroundColor: Color = AppTheme.colors.background,
	textColor: Color = AppTheme.colors.onBackgroundStatic,
	successContentColor: Color = localColors.current.cashbackAlertSuccessContentColor,
	errorContentColor: Color = localColors.current.cashbackAlertErrorContentColor,
	alertBackgroundColor: Color = localColors.current.cashbackAlertBackgroundColor,
	buttonContainerColor: Color = localColors.current.cashbackLoadingButtonBackgroundColor,
	buttonContentColor: Color = localColors.current.cashbackLoadingButtonContentColor,
	buttonDisabledContainerColor: Color = localColors.current.cashbackLoadingButtonDisabledBackgroundColor,
	buttonDisabledContentColor: Color = localColors.current.cashbackLoadingButtonDisabledContentColor,
	progressColor: Color = localColors.current.cashbackLoadingProgressIndicatorColor,
	descriptionTextStyle: TextStyle = localTypography.current.bodyLarge,
	buttonTextStyle: TextStyle = localTypography.current.labelLarge,
	successAlertTextStyle: TextStyle = localTypography.current.displaySmall,
	errorAlertTextStyle: TextStyle = localTypography.current.displaySmall,
	descriptionPadding: PaddingValues = localDimensions.current.cashbackEmailDescriptionTextPaddingValues,
	emailPadding: PaddingValues = localDimensions.current.cashbackEmailEmailInputPaddingValues,
	buttonPadding: PaddingValues = localDimensions.current.cashbackEmailLoadingButtonPaddingValues,
	alertPadding: PaddingValues = localDimensions.current.cashbackEmailAlertPaddingValues,
	buttonHeight: Dp = localDimensions.current.cashbackButtonHeight,
	buttonElevation: Dp = localDimensions.current.cashbackLoadingButtonProgressIndicatorSize,
	buttonSpacing: Dp = localDimensions.current.cashbackLoadingButtonProgressIndicatorStrokeWidth,
) {
	// The Box stacks its children, so the alerts declared after the Column are drawn over the form
	// instead of pushing it aside. Children without their own alignment are placed at the bottom
	// centre.
	Box(
		modifier = modifier
			.fillMaxSize()
			.background(backgroundColor),
		contentAlignment = Alignment.BottomCenter
	) {
		// While loading, only the spinner is composed. The form and both alerts are left out, so
		// isSuccess and isError have no visible effect until isLoading is false.
		if (isLoading) {
			// This inner Box fills the screen and re-centres its child. Without it, the spinner
			// would take the outer Box's bottom-centre alignment.
			Box(
				modifier = Modifier.fillMaxSize(),
				contentAlignment = Alignment.Center,
			) {
				CircularProgressIndicator(color = progressColor)
			}
		} else {
			// Filling the whole size keeps the form anchored at the top; a wrap-sized Column would
			// be moved to the bottom by the outer alignment. Both alerts follow as siblings in the
			// outer Box, so they are shown independently. If isSuccess and isError are both true,
			// the error alert is declared later and is drawn over the success alert wherever they
			// overlap.
			Column(
				modifier = Modifier.fillMaxSize()
			) {
				//Description
				Text(
					text = descriptionText,
					modifier = Modifier
						.padding(descriptionPadding)
						.fillMaxWidth(),
					color = textColor,
					style = descriptionTextStyle
				)
				
				//Input
				outlinedTextField(
					modifier = Modifier
						.padding(emailPadding)
						.fillMaxWidth(),
					value = mutableStateOf(emailInputText),
					placeholder = emailInputHintText,
					onValueChange = onEmailChange,
				)
				
				//Save button
				LoadingButton(
					text = saveButtonText,
					isLoading = saveLoading,
					onClick = onSaveClick,
					enabled = saveEnabled,
					containerColor = buttonContainerColor,
					contentColor = buttonContentColor,
					disabledContainerColor = buttonDisabledContainerColor,
					disabledContentColor = buttonDisabledContentColor,
					textStyle = buttonTextStyle,
					contentPadding = buttonPadding,
					width = buttonHeight,
					indicatorSize = buttonElevation,
					strokeWidth = buttonSpacing,
				)
			}
			
			//Success alert
			AnimatedCashbackAlert(
				isVisible = isSuccess,
				text = successText,
				iconPainter = successIconPainter,
				iconContentDescription = successIconContentDescription,
				paddingValues = alertPadding,
				backgroundColor = alertBackgroundColor,
				iconColor = successContentColor,
				textStyle = successAlertTextStyle,
			)
			
			//Error alert
			AnimatedCashbackAlert(
				isVisible = isError,
				text = saveErrorText,
				iconPainter = errorIconPainter,
				iconContentDescription = errorIconContentDescription,
				paddingValues = alertPadding,
				backgroundColor = alertBackgroundColor,
				iconColor = errorContentColor,
				textStyle = errorAlertTextStyle,
			)
		}
	}
}
