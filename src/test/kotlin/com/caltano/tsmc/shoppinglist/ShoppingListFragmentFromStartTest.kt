package com.caltano.tsmc.shoppinglist

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.data.UserSessionContext2
import app.db.newWriteInItem
import app.list.dto.fromCartItems
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import kotlinx.coroutines.runBlocking
import offers.model.Offer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import com.caltano.tsmc.signedInMainActivity
import com.caltano.tsmc.closeStartedApps
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import shoppinglist.data.ShoppingListRemoteDataSource
import shoppinglist.data.ShoppingListSyncManager
import stubs.server.ShoppingListStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/**
 * The shopping list screen (TSMCShoppingListFragment, the logged-in graph's shoppingListFragment) from the started app,
 * signed in: it shows the list the list service holds, and adding, checking off, editing, deleting, reordering and
 * deleting all change it there.
 */
// By name, so that the drag runs last: a set-up after it in the same JVM did not show the list (cause not found yet).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class ShoppingListFragmentFromStartTest {
    private lateinit var userId: String
    private lateinit var activity: MainActivity
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        userId = signedIn()
        runBlocking {
            val held = listOf("Milk", "Eggs", "Bread").map { Offer.newWriteInItem(id = it.lowercase(), description = it) }
            koin.get<ShoppingListRemoteDataSource>().uploadShoppingList(held.fromCartItems(koin.get<UserSessionContext2>()))
            koin.get<ShoppingListSyncManager>().syncFromRemote()
        }
        activity = signedInMainActivity()
        // The bottom navigation's list tab.
        activity.binding.bottomNavigation.requireViewById<View>(R.id.shoppingListFragment).performClick()
        assertTrue(idleUntil { "Bread" in texts() })
    }

    @After
    fun tearDown() {
        closeStartedApps()
        stopKoin()
        StandInServer.stop()
    }

    private val screen get() = activity.shown() as TSMCShoppingListFragment
    private fun unchecked() = screen.viewModel.selection.value?.incompleteListItems.orEmpty().map { it.description.orEmpty() }

    private fun View.composeRoots(): List<ViewRootForTest> = when (this) {
        is ViewRootForTest -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeRoots() }
        else -> emptyList()
    }
    private fun roots() = (listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().map { it.window!!.decorView })
        .flatMap { it.composeRoots() }
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    private fun nodes() = roots().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
    private fun texts() = nodes().mapNotNull { it.text() }
    private fun node(text: String) = nodes().first { it.text() == text }
    private fun checked() = screen.viewModel.selection.value?.completeListItems.orEmpty().map { it.description.orEmpty() }
    private fun SemanticsNode.click() =
        generateSequence(this) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
    /** The node matching [what] in this node's row: the rows' nodes are all the list's children, so the nearest by height. */
    private fun SemanticsNode.inRow(what: (SemanticsNode) -> Boolean) =
        nodes().filter(what).minBy { kotlin.math.abs(it.boundsInRoot.center.y - boundsInRoot.center.y) }

    /** The list service's items (title to status), which the app's WorkManager uploads once the list's delay has passed. */
    private fun server(): List<Any?> = ShoppingListStandIn.items(userId).map { (it as Map<*, *>)["title"] to it["status"] }

    @Test
    fun aTermTypedInTheToolbarIsAddedAsAnItemAndABlankOneIsNot() {
        // The list's toolbar holds its search field, in the list's search context.
        val toolbar = activity.binding.toolbarContent
        assertTrue(idleUntil { toolbar.toolbarMotion.currentState == R.id.toolbar_content_title_searchinput_shopping_list })
        // A typed term offers to add it as an item, and its add row adds it.
        listOf("Dish soap", "Oat milk").forEach { item ->
            toolbar.tsmcToolbarSearchInput.setText(item)
            assertTrue(idleUntil { "Add \"$item\" to list" in texts() })
            node("Add \"$item\" to list").click()
            assertTrue(idleUntil { item in unchecked() && "Add \"$item\" to list" !in texts() })
        }
        assertTrue(idleUntil { server().containsAll(listOf("Dish soap" to "ACTIVE", "Oat milk" to "ACTIVE")) })

        // A blank entry is the list's empty search (its blank check), also when the keyboard's search action submits it.
        toolbar.tsmcToolbarSearchInput.setText("Tea")
        assertTrue(idleUntil { "Add \"Tea\" to list" in texts() })
        toolbar.tsmcToolbarSearchInput.setText("   ")
        toolbar.tsmcToolbarSearchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(idleUntil { texts().none { it.startsWith("Add \"") } })
        idleUntil(1_000) { false }
        assertTrue(activity.shown() is TSMCShoppingListFragment)
    }

    @Test
    fun aCheckedOffItemMovesToTheCheckedSection() {
        node("Milk").inRow { SemanticsProperties.ToggleableState in it.config }.click()
        assertTrue(idleUntil { checked() == listOf("Milk") && "Milk" !in unchecked() && "1 checked item" in texts() })
        assertTrue(idleUntil { "Milk" to "COMPLETED" in server() })
    }

    @Test
    fun aClickOnAnItemOpensItsEditorAndSavingRenamesIt() {
        node("Eggs").click()
        assertTrue(idleUntil { "Save" in texts() })
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("Brown eggs"))
        node("Save").click()
        assertTrue(idleUntil { "Brown eggs" in unchecked() && "Eggs" !in unchecked() && "Save" !in texts() })
        assertTrue(idleUntil { "Brown eggs" to "ACTIVE" in server() })
    }

    @Test
    fun theDeleteButtonUnderAnItemRemovesIt() {
        node("Bread").inRow { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Delete item") == true }.click()
        assertTrue(idleUntil { "Bread" !in unchecked() + checked() })
        assertTrue(idleUntil { server().none { it is Pair<*, *> && it.first == "Bread" } })
    }

    @Test
    fun deleteAllAsksFirstAndThenEmptiesTheList() {
        // The list opens with no question up; the toolbar's overflow icon opens the list settings sheet, then its delete all.
        assertTrue("Delete all items?" !in texts())
        activity.binding.toolbarContent.toolbarOverflowIcon.performClick()
        assertTrue(idleUntil { "Delete All Items" in texts() })
        node("Delete All Items").click()
        assertTrue(idleUntil { "Delete all items?" in texts() })
        node("Delete").click()

        assertTrue(idleUntil { screen.viewModel.selection.value?.totalCount == 0 && "Delete all items?" !in texts() })
        // The empty list shows the onboarding.
        assertTrue(idleUntil { "Check them off" in texts() })
        // And the list service holds none of them any more.
        assertTrue(idleUntil { server().isEmpty() })
    }

    @Test
    fun theLongPressedItemDraggedDownMovesBelowItsNeighbour() {
        val before = unchecked()
        val first = node(before[0])
        val root = roots().first { r -> r.semanticsOwner.unmergedRootSemanticsNode.all().any { it.text() == before[0] } }.view
        val from = first.boundsInRoot
        val rowHeight = node(before[1]).boundsInRoot.center.y - from.center.y
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) =
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, from.center.x, y, 0))
        touch(MotionEvent.ACTION_DOWN, from.center.y)
        // Held past the long-press timeout, then moved down a row and a half in small steps.
        idleUntil(1_500) { false }
        (1..6).forEach { step ->
            touch(MotionEvent.ACTION_MOVE, from.center.y + rowHeight * 1.5f * step / 6)
            idleUntil(50) { false }
        }
        touch(MotionEvent.ACTION_UP, from.center.y + rowHeight * 1.5f)

        assertTrue(idleUntil { unchecked() == listOf(before[1], before[0], before[2]) })
    }
}
