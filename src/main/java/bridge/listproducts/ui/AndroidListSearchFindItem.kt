package bridge.listproducts.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import listcommon.R as ListR
import listproducts.ui.ListSearchFindProductItem

// productName only feeds the default description; it is not passed on to the item itself
@Composable
fun SearchFindProductItem(
    modifier: Modifier = Modifier,
    painter: Painter = painterResource(R.drawable.ic_find_product),
    color: Color = colorResource(ListR.color.list_item_content),
    productName: String,
    description: String = stringResource(R.string.find_product_description, productName),
    textStyle: TextStyle = TextStyle.Default.copy(
        color = colorResource(ListR.color.list_item_content),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
    ),
    imageWidth: Dp = dimensionResource(ListR.dimen.find_product_image_width),
    imageHeight: Dp = dimensionResource(ListR.dimen.find_product_image_height),
    onClick: () -> Unit
) = ListSearchFindProductItem(
    modifier = modifier.padding(
        horizontal = 16.dp
    ),
    icon = painter,
    iconColor = color,
    text = description,
    itemTextStyle = textStyle,
    horizontalContentPadding = imageWidth,
    verticalContentPadding = imageHeight,
    onClick = onClick
)
