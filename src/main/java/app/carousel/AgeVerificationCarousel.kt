package app.carousel

import mvi.ModelArgs

// marker used for age verification carousel
internal class AgeVerificationCarousel : ModelArgs
