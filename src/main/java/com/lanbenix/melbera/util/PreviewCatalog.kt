package com.lanbenix.melbera.util

import android.content.Context

/**
 * The before/after previews that ship inside the app (assets/previews/<preset id>/), used while
 * the preset pack is not delivered. Each list starts with the "before" image.
 */
class PreviewCatalog private constructor() {

    class Preview(val id: Int, val list: List<String>)

    fun loadPreviews(context: Context): List<Preview> {
        val assets = context.assets
        return assets.list(FOLDER).orEmpty().mapNotNull { folder ->
            folder.toIntOrNull()?.let { id ->
                Preview(id, assets.list("$FOLDER/$folder").orEmpty().sortedBy { !it.startsWith("before") }
                    .map { "file:///android_asset/$FOLDER/$folder/$it" })
            }
        }
    }

    companion object {
        private const val FOLDER = "previews"
        private val catalog = PreviewCatalog()

        @JvmStatic
        fun instance(): PreviewCatalog = catalog
    }
}
