package com.lanbenix.melbera.ui.crop

/** The crop ratios (width / height) a preset can ask for. */
enum class CropType(val value: Float) {
    SQUARE(1f),
    RATIO_43(4f / 3f),
    RATIO_34(3f / 4f)
}
