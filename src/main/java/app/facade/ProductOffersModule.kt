/*
 * Gathers every interactor role the offers and offer detail screens need into one interface, so a
 * single object can be handed to all of them. The factory builds that object as a
 * CompositeInteractor from the session, offer, product, taxonomy and scanner delegates together
 * with the data sources it reads.
 */
package app.facade

import app.core.OfferScreen
import app.facade.OfferDetails.OfferDetailsInteractor
import app.offers2.OfferParameters
import app.offers2.TalroTorBridge
import app.offers2.TalroTorDataSource
import app.offers2.SearchRepository
import app.product2.ChangeRepository
import app.productdetail.ProductScanFeature
import app.rx.CountSource
import app.rx.UserSessionDataSource
import app.session5.ScannerView
import app.session5.SessionInteractor
import taxonomy.menu.TaxonomyInteractor

/**
 * Because OfferDetailsInteractor and ProductOffersInteractor declare the same observeProducts,
 * observeChanges and countOffers signatures, one implementation of each method satisfies both
 * parents.
 */
interface ProductOffersModule :
    SessionInteractor,
    OfferScreen,
    ProductScanFeature,
    TaxonomyInteractor,
    ProductOffersInteractor,
    ScannerView.ScannerInteractor,
    OfferDetailsInteractor,
    OffersContract.Interactor {

  companion object Factory {

    fun create(
        baseInteractorDelegate: SessionInteractor,
        offersInteractorDelegate: OfferScreen,
        productsInteractorDelegate: ProductScanFeature,
        talroTorBridgeCache: TalroTorDataSource.PelbeVexCache,
        talroTorBridgeDataSource: TalroTorDataSource,
        talroTorBridgeSyncDataSource: TalroTorBridge,
        userSessionContextDataSource: UserSessionDataSource,
        productSelectedStoreIdDataSource: ChangeRepository,
        productDataSourceConfig: OfferParameters,
        searchDataSource: SearchRepository,
        taxonomyInteractorDelegate: TaxonomyInteractor,
        scannerPlatformPolicy: CountSource
    ): ProductOffersModule {

      // Named arguments make the differing order of this call and the parameter list harmless;
      // each parameter is forwarded unchanged under its own name.
      return CompositeInteractor(
          baseInteractorDelegate = baseInteractorDelegate,
          offersInteractorDelegate = offersInteractorDelegate,
          productsInteractorDelegate = productsInteractorDelegate,
          scannerPlatformPolicy = scannerPlatformPolicy,
          taxonomyInteractorDelegate = taxonomyInteractorDelegate,
          talroTorBridgeCache = talroTorBridgeCache,
          talroTorBridgeDataSource = talroTorBridgeDataSource,
          talroTorBridgeSyncDataSource = talroTorBridgeSyncDataSource,
          userSessionContextDataSource = userSessionContextDataSource,
          productSelectedStoreIdDataSource = productSelectedStoreIdDataSource,
          productDataSourceConfig = productDataSourceConfig,
          searchDataSource = searchDataSource
      )
    }
  }
}
