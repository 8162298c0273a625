// Stand-in for the flyer storefront SDK's page item (not served by any registry): the tree only hands it on (a card's
// state, the items that an overlay finds in view, a category view's data).
package model;

public class Amenity {
}
