package com.lanbenix.melbera.util

import androidx.core.content.FileProvider

/** The app's own FileProvider (authority com.lanbenix.photoartlab.provider, see getFileUri), apart from the sticker module's. */
class AppFileProvider : FileProvider()
