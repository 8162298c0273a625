/*
 * Exercises the started app's shopping-list storage in lists.db through the container's data
 * source and ListItemRepository. Two tests restart the app by stopping Koin and calling onCreate
 * again over the same database file. One of them first rewrites the ordering table into its
 * version-1 shape and lowers the schema version. The repository tests check ordering rules (newest
 * first, upsert in place, moves, deletions) and the flows that report items and change events,
 * waiting on them with timeouts.
 */
package app.db

import com.caltano.tsmc.App
import data.SearchContextDataSource
import data.ShoppingListDataSource
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import offers.model.Offer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The shopping list that the started app keeps in lists.db through the SQLDelight Android driver. */
@RunWith(RobolectricTestRunner::class)
class ShoppingListFromStartTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Captured when the test instance is built, so after a restart the new container has to be
     * read from GlobalContext again.
     */
    private val koin = GlobalContext.get()

    @After
    fun tearDown() = stopKoin()

    private fun item(id: String, description: String) = Offer.newItem(
        id, "https://img.example/$id.png", description, "2 for 5", "was 3", "dairy", "WRITE_IN", null, null,
    )

    @Test
    fun anItemAddedThroughTheContainersDataSourceIsReadBackAfterARestart() {
        val list = koin.get<ShoppingListDataSource>()
        // blockingAwait makes sure the write has finished before Koin is stopped.
        list.upsertItem("user-1", "chain-1", item("milk", "Milk")).blockingAwait()

        // A new start over the same database file.
        stopKoin()
        // Calling onCreate again starts a new container, which opens the same lists.db.
        app.onCreate()
        val read = GlobalContext.get().get<ShoppingListDataSource>().fetchList("user-1", "chain-1").blockingGet()

        // single also checks that the restart did not duplicate the item.
        val milk = read.single()
        assertEquals(listOf("milk", "https://img.example/milk.png", "Milk", "2 for 5", "was 3", "dairy", "WRITE_IN"),
            listOf(milk.id, milk.thumbnail, milk.description, milk.primaryDecorator, milk.secondaryDecorator, milk.tag, milk.type))
        assertTrue(list.fetchList("user-2", "chain-1").blockingGet().isEmpty())
    }

    @Test
    fun newItemsGoFirstAnUpsertChangesInPlaceAndAMoveOrDeletionIsKept() = runBlocking {
        val repository = koin.get<ListItemRepository>()
        val events = mutableListOf<ItemUpdate>()
        // Both collectors start before any write so they observe every change; the yield lets them
        // subscribe first.
        val watching = launch { repository.observeLists().collect { events.add(it) } }
        val shown = Channel<List<String>>(Channel.UNLIMITED)
        val showing = launch { repository.observeItems("u", "c").collect { list -> shown.send(list.map { it.id }) } }
        yield()
        // Each new item goes to the front, so inserting a, b, c gives c, b, a.
        listOf("a", "b", "c").forEach { repository.insertItem("u", "c", item(it, it.uppercase())) }
        // Inserting an existing id changes that item where it stands: a stays last and gets the
        // new description.
        repository.insertItem("u", "c", item("a", "Apples"))
        suspend fun ids() = repository.getItems("u", "c").map { it.id }
        assertEquals(listOf("c", "b", "a"), ids())
        assertEquals("Apples", repository.getItems("u", "c").last().description)

        // One place: the two neighbours swap; further: the list is rewritten around the move.
        repository.updateOrdering("u", "c", ListItemRepository.ListOrderingUpdateRequest("c", "WRITE_IN", 1))
        // c moves from index 0 to 1 and swaps with b: c, b, a becomes b, c, a.
        assertEquals(listOf("b", "c", "a"), ids())
        // a moves from index 2 to 0, and the others shift down: b, c, a becomes a, b, c.
        repository.updateOrdering("u", "c", ListItemRepository.ListOrderingUpdateRequest("a", "WRITE_IN", 0))
        assertEquals(listOf("a", "b", "c"), ids())

        repository.setItemDeleted("u", "c", "b", "WRITE_IN", 1000L)
        assertEquals(listOf("a", "c"), ids())
        // The observed list follows every write without being asked again.
        withTimeout(5000) { while (shown.receive() != listOf("a", "c")) continue }
        showing.cancel()

        // Five events are expected: three adds, the upsert of a and the deletion of b.
        withTimeout(5000) { while (events.size < 5) yield() }
        watching.cancel()
        // Each event is sent from its own coroutine after its commit, so only the set is fixed.
        assertEquals(setOf("added a", "added b", "added c", "modified a", "deleted b"), events.mapTo(HashSet()) {
            when (it) {
                is ListItemAddedChangeEvent -> "added ${it.itemId}"
                is ListItemModifiedChangeEvent -> "modified ${it.itemId}"
                is ListItemDeletedChangeEvent -> "deleted ${it.itemId}"
            }
        })
    }

    @Test
    fun twoShoppersListsKeepTheirOwnItemsInTheirOwnOrder() = runBlocking {
        val repository = koin.get<ListItemRepository>()
        // Newest first per list: u ends with b, a and v with y, x before the move.
        listOf("a", "b").forEach { repository.insertItem("u", "c", item(it, it.uppercase())) }
        listOf("x", "y").forEach { repository.insertItem("v", "c", item(it, it.uppercase())) }
        // Moving y to index 1 in v's list puts it after x, while u's order stays as it was.
        repository.updateOrdering("v", "c", ListItemRepository.ListOrderingUpdateRequest("y", "WRITE_IN", 1))

        assertEquals(listOf("b", "a"), repository.getItems("u", "c").map { it.id })
        assertEquals(listOf("x", "y"), repository.getItems("v", "c").map { it.id })
    }

    @Test
    fun aListKeptBeforeTheUpgradeStaysAndASecondListCanThenBeOrdered() = runBlocking {
        koin.get<ListItemRepository>().insertItem("u", "c", item("a", "A"))
        stopKoin()
        // The ordering table as the first version of the database made it: each ordinal unique across all lists.
        app.openOrCreateDatabase("lists.db", 0, null).use { db ->
            db.execSQL("ALTER TABLE listItemOrdering RENAME TO kept")
            // Here ordinal is UNIQUE across every list, unlike per list, and it keeps the same
            // columns so the rows can be copied back.
            db.execSQL("CREATE TABLE listItemOrdering (listId INTEGER NOT NULL, listItemId INTEGER NOT NULL, ordinal INTEGER UNIQUE NOT NULL, PRIMARY KEY (listId, listItemId))")
            db.execSQL("INSERT INTO listItemOrdering SELECT * FROM kept")
            db.execSQL("DROP TABLE kept")
            // Setting the version back to 1 makes the next open of the database run the upgrade
            // from that version.
            db.version = 1
        }
        app.onCreate()
        val repository = GlobalContext.get().get<ListItemRepository>()
        // Under the old constraint, ordering v's first item could need an ordinal that u's item
        // already holds, so this insert checks the upgraded table.
        repository.insertItem("v", "c", item("x", "X"))

        // The item saved before the upgrade has to survive the table rebuild.
        assertEquals(listOf("a"), repository.getItems("u", "c").map { it.id })
        assertEquals(listOf("x"), repository.getItems("v", "c").map { it.id })
    }

    @Test
    fun clearingTheStagedSearchTermReportsAnEmptyTerm() = runBlocking {
        val settings = koin.get<ListSettingsRepository>()
        val changes = mutableListOf<ListSettingsRepository.SettingsChange>()
        val watching = launch { settings.observeSettings().collect { changes.add(it) } }
        yield()
        // The repository starts watching the session context on a background thread, and a change made before
        // that is not reported: initiate new users until one is, then follow that user.
        var n = 0
        // Each attempt uses a new user id (u0, u1, …), so the first reported change names the user
        // the repository is following.
        withTimeout(5000) { while (changes.isEmpty()) { settings.setSettingsInitiated("u${n++}"); delay(20) } }
        val user = changes.first().userId
        fun mine() = changes.filter { it.userId == user }
        koin.get<SearchContextDataSource>().stageQuery(user, "eggs")
        // Two events for this user: the initiation and the staged "eggs".
        withTimeout(5000) { while (mine().size < 2) yield() }
        settings.clearStagedSearchTerm(user)
        // The third event is the cleared term, reported as an empty string.
        withTimeout(5000) { while (mine().size < 3) yield() }
        watching.cancel()

        assertEquals(
            listOf(ListSettingsRepository.ListSettingsInitiated(user),
                ListSettingsRepository.StagedSearchTermChange(user, "eggs"),
                ListSettingsRepository.StagedSearchTermChange(user, "")),
            mine())
    }
}
