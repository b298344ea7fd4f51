package newreality

import artbackground.ArtBackgroundPreset

/** The person of the photo set into a new scene, the preset's art. */
class NewRealityPreset : ArtBackgroundPreset(0) {

    override fun getName(): String = "New Reality"
}
