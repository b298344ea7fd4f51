package fashionista

import artbackground.ArtBackgroundPreset

/** The person of the photo set into the preset's fashion art. */
class FashionistaPreset : ArtBackgroundPreset(0) {

    override fun getName(): String = "Fashionista"
}
