package facemontages

import artbackground.ArtBackgroundPreset

/** The person of the photo set into the preset's art. */
class FaceMontagePreset : ArtBackgroundPreset(0) {

    override fun getName(): String = "Face Montages"
}
