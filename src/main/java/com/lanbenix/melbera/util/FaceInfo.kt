package com.lanbenix.melbera.util

/** A face for the face filters: its centre and size in texture coordinates (0 to 1). */
class FaceInfo(val centerX: Float, val centerY: Float, val size: Float)
