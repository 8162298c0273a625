/*
 * Checks how selectImage picks from an ImageCollection. A phone or tablet that has images of its
 * own is ranked only among those, and any other class is ranked among every image. The pick is the
 * smallest density at or above the requested one, or else the largest. Each URL's file name
 * repeats its class and density, so `pick` compares only the last path segment.
 */
package app.image2

import android.content.res.Configuration
import app.composables.deviceClassOf
import app.image3.SwiftlyImageDensityUrl
import org.junit.Assert.assertEquals
import org.junit.Test

class ImageSelectorTest {
    /**
     * Uses the enum names as the density and class strings and again in the file name, so the
     * returned name shows which entry won.
     */
    private fun url(density: ImageDensity, deviceClass: DeviceClass) =
        SwiftlyImageDensityUrl(density.name, deviceClass.name, "http://localhost:8089/${deviceClass.name}-${density.name}.png")

    /**
     * There are three phone densities (one, two and four) and one tablet density (three), listed
     * out of density order so that list position alone cannot give the expected picks.
     */
    private val images = object : ImageCollection {
        override val images = listOf(
            url(ImageDensity.OneX, DeviceClass.PHONE),
            url(ImageDensity.FourX, DeviceClass.PHONE),
            url(ImageDensity.TwoX, DeviceClass.PHONE),
            url(ImageDensity.ThreeX, DeviceClass.TABLET),
        )
    }

    /**
     * The `!!` makes a case with no selected image fail with an exception rather than compare
     * null.
     */
    private fun pick(density: ImageDensity, deviceClass: DeviceClass) = images.selectImage(density, deviceClass)!!.url.substringAfterLast('/')

    @Test
    fun theDevicesClassWinsThenTheSmallestDensityAtOrAboveTheDevicesElseTheLargest() {
        assertEquals("PHONE-TwoX.png", pick(ImageDensity.TwoX, DeviceClass.PHONE))
        // There is no phone ThreeX, so the smallest phone density above it, FourX, wins over the
        // smaller TwoX and OneX.
        assertEquals("PHONE-FourX.png", pick(ImageDensity.ThreeX, DeviceClass.PHONE))
        // OnePointFiveX sits between OneX and TwoX, so TwoX is the smallest phone density at or
        // above it.
        assertEquals("PHONE-TwoX.png", pick(ImageDensity.OnePointFiveX, DeviceClass.PHONE))
        // The only tablet image is ThreeX, which is above OneX, so it is chosen.
        assertEquals("TABLET-ThreeX.png", pick(ImageDensity.OneX, DeviceClass.TABLET))
        // No desktop images: every other class is ranked together.
        assertEquals("TABLET-ThreeX.png", pick(ImageDensity.ThreeX, DeviceClass.DESKTOP))
        // Ranked across all images, OneX matches the phone OneX exactly, ahead of anything larger.
        assertEquals("PHONE-OneX.png", pick(ImageDensity.OneX, DeviceClass.DESKTOP))
    }

    @Test
    fun anExtraLargeScreenIsATabletAndTakesTheTabletImages() {
        // deviceClassOf maps the extra-large screen layout to the tablet class, so the tablet's
        // only image, ThreeX, is picked as in the tablet case above.
        assertEquals("TABLET-ThreeX.png", pick(ImageDensity.OneX, deviceClassOf(Configuration.SCREENLAYOUT_SIZE_XLARGE)))
    }
}
