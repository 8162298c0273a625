// Stand-in for the scanner SDK's selected-item entry (not served by any registry): the tree only names the type
// (engine.ItemTracker's current entry, which is always null, as no item is ever selected).
package items;

public class ItemEntry {
}
