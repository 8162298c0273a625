// Stand-in for the flyer storefront SDK's image tap data (not served by any registry): the tree only hands it on
// (SourceImageView.e_2's tap and long press).
package model;

public class DrawableIds {
}
