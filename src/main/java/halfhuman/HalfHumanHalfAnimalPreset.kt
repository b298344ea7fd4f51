package halfhuman

import artbackground.ArtBackgroundPreset

/** The person of the photo set into the preset's animal art. */
class HalfHumanHalfAnimalPreset : ArtBackgroundPreset(0) {

    override fun getName(): String = "Half-Human Half-Animal"
}
