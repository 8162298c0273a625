/*
 * Tree node whose value is an optional LandingPageHolder; toLandingPageSection converts it into a
 * response.
 */
package app.lanvovik

import app.container.Node

interface LandingPageContainer : Node<LandingPageHolder?>
