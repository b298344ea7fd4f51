package artbackground

/** The art background 70001, the one id the catalog's art-background loop leaves out besides 70002. */
class ArtBackgroundSimplePreset : ArtBackgroundPreset(70001)
