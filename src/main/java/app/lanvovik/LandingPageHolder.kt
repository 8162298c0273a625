package app.lanvovik

import ads.AdsContainer

/**
 * toLandingPageSource wraps landingPage as a PelbeVexPage unless already one.
 */
interface LandingPageHolder {
    val landingPage: AdsContainer
}
