// Stand-in for the flyer storefront SDK's store handler (not served by any registry): the tree only hands on its store
// (the wayfinder's shown and clicked store).
package model;

public class SelectAStoreHandler {

    public static class Store {
    }
}
