package miretec

/** The flyer storefront's view model (MireTecFragment's viewModel), as App's FlyersFragmentBinder resolves it. */
typealias MireTecPresenter = app.offers3.OffersPresenter
