/*
 * Draws two parts of the home screen: a titled horizontal strip of category cards, and a header of
 * three tiles above a full-width start button. categoryCollection resolves each node's thumbnail
 * into a painter and passes it to categoryNavCard, which puts categoryNav inside a card. The card
 * reports only the category name, while categoryCollection's own callback gets back the whole
 * node. homeHeaderButtons builds one tint and one border and shares them with all three tiles and
 * the button.
 */
package merch

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.divider.AppButton
import app.divider.AppImageTopButton
import app.image.resolveImageDef
import app.merch.MerchandizedOfferCategorySingletons
import coil.compose.rememberAsyncImagePainter
import sysnify.com.luckyrelationshop.R
import taxonomy.TaxonomyNode
import theme.AppTheme

// The home screen's merchandised category views in source form (app.merch.MerchandizedOfferCategoryViewsKt is
// their compiled form).

/**
 * A header whose title shows more, then one card per category in [items], in list order; each card shows the
 * category's thumbnail for the [primary] image density and [secondary] device class.
 */
@Composable
fun categoryCollection(
    label: String,
    modifier: Modifier,
    items: List<TaxonomyNode>,
    primary: String,
    secondary: String,
    showMore: () -> Unit,
    onItemClicked: (TaxonomyNode) -> Unit,
) {
    // Padding is set only at the start and top, so the strip can run on to the row's end edge.
    Column(modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp)) {
        // Since padding follows clickable, the vertical padding around the title also responds to
        // a tap.
        Text(
            text = label,
            modifier = Modifier.clickable(onClick = showMore).padding(vertical = 8.dp),
            color = AppTheme.colors.textPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
        LazyRow(Modifier.fillMaxWidth()) {
            // Keying by id keeps each card's remembered painter with its node when the list
            // changes. LazyRow rejects duplicate keys, so ids must be unique within items.
            items(items, key = { it.id }) { category ->
                val image = category.resolveImageDef("Thumbnail", primary, secondary)
                // When a node has no thumbnail for this density and device class, it gets the
                // static fallback and no network load starts.
                val painter = if (image != null) {
                    // The spinner shows while the URL loads, and the same fallback icon shows if
                    // the load fails.
                    rememberAsyncImagePainter(
                        model = image.url,
                        placeholder = painterResource(R.drawable.swiftly_theme_ic_loading_spinner),
                        error = painterResource(R.drawable.ic_reward_default),
                    )
                } else {
                    painterResource(R.drawable.ic_reward_default)
                }
                // The name that categoryNavCard passes back is ignored; the lambda captures
                // category so that onItemClicked receives the node.
                categoryNavCard(category.name, painter) { onItemClicked(category) }
            }
        }
    }
}

/** A category's card: its picture above its name; a tap hands the name to [onClick]. */
@Composable
fun categoryNavCard(categoryName: String, categoryPainter: Painter, onClick: (String) -> Unit) {
    Card(Modifier.padding(8.dp)) {
        categoryNav(categoryName, categoryPainter, onClick)
    }
}

/**
 * The card's body without the card frame. A tap anywhere in it reports categoryName.
 */
@Composable
fun categoryNav(categoryName: String, categoryPainter: Painter, onClick: (String) -> Unit) {
    // The fixed 160 by 120 dp size gives every card the same footprint whatever the name's length.
    // clickable comes after the sizing, so the whole area responds.
    Column(
        Modifier.padding(4.dp).width(160.dp).height(120.dp).clickable { onClick(categoryName) },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The empty content description marks the picture as decorative, since the name below it
        // already carries the meaning. Fit keeps the whole picture inside 84 dp.
        Image(categoryPainter, "", Modifier.size(84.dp), contentScale = ContentScale.Fit)
        // Names longer than two lines are cut off.
        Text(categoryName, Modifier.fillMaxWidth(), color = AppTheme.colors.textPrimary, fontSize = 16.sp, textAlign = TextAlign.Center, maxLines = 2)
    }
}

/** The home screen's header: offers, categories and weekly ad tiles in a row, the start-shopping button below. */
@Composable
fun homeHeaderButtons(
    onOfferMenuClicked: () -> Unit,
    onCategoriesClicked: () -> Unit,
    onWeeklyAdsClicked: () -> Unit,
    onStartShopping: () -> Unit,
) {
    // Both resources are read once per composition and reused by all four buttons.
    val tint = ColorFilter.tint(colorResource(R.color.tsmc_home_header_button_icon))
    val border = BorderStroke(1.dp, colorResource(R.color.swiftly_theme_border))
    // Each of lambda1 to lambda4 is passed as its button's textContent and used as it stands.
    val labels = MerchandizedOfferCategorySingletons
    Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)) {
        // Every tile has weight 1f, so the three share the width equally and SpaceBetween has no
        // leftover space to spread.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            headerTile(onOfferMenuClicked, R.drawable.swiftly_offers_scissor, tint, border, labels.lambda1)
            headerTile(onCategoriesClicked, R.drawable.ic_swiftly_key_tile, tint, border, labels.lambda2)
            headerTile(onWeeklyAdsClicked, R.drawable.ic_tsmc_weekly_ads, tint, border, labels.lambda3)
        }
        AppButton(
            onClick = onStartShopping,
            modifier = Modifier.fillMaxWidth().padding(start = 4.dp, end = 4.dp, bottom = 20.dp),
            border = border,
            icon = painterResource(R.drawable.ic_account_shop),
            iconTint = tint,
            textContent = labels.lambda4,
        )
    }
}

/**
 * A RowScope extension, so each tile can take an equal weight of the header row at a fixed height
 * of 88 dp.
 */
@Composable
private fun RowScope.headerTile(onClick: () -> Unit, icon: Int, tint: ColorFilter, border: BorderStroke, label: @Composable RowScope.() -> Unit) =
    AppImageTopButton(
        onClick = onClick,
        modifier = Modifier.weight(1f).height(88.dp).padding(4.dp),
        border = border,
        contentPadding = PaddingValues(8.dp),
        icon = painterResource(icon),
        iconTint = tint,
        textContent = label,
    )
