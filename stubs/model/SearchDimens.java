// Stand-in for the flyer storefront SDK's image source (not served by any registry): the tree only hands it on (a
// card's image sources).
package model;

public class SearchDimens {
}
