// Stand-in for the flyer storefront SDK's page (not served by any registry): a page's root container, null for an
// empty page.
package model;

public class AccountPresenter {

    private final IdentitySyncDataSource rootContainer;

    public AccountPresenter(IdentitySyncDataSource rootContainer) {
        this.rootContainer = rootContainer;
    }

    public IdentitySyncDataSource getRootContainer() {
        return rootContainer;
    }
}
