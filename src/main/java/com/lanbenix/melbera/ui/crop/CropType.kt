package com.lanbenix.melbera.ui.crop

/** The shapes the crop screen offers; value is the width to height ratio a preset asks for. */
enum class CropType(val value: Float) {
    SQUARE(1f)
}
