package com.lanbenix.melbera.util

import android.content.Context
import com.google.android.play.core.assetpacks.AssetPackManager
import com.google.android.play.core.assetpacks.AssetPackManagerFactory
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener
import java.io.File

/**
 * The preset pack, delivered by Google Play: category thumbnails, before/after previews by
 * preset id, and each preset's art by resource id.
 */
class AssetPackUtil private constructor(context: Context) {

    private val manager: AssetPackManager = AssetPackManagerFactory.getInstance(context)

    /** Listens to the pack's download and starts it when the pack is not there yet. */
    fun register(listener: AssetPackStateUpdateListener?) {
        listener?.let { manager.registerListener(it) }
        if (manager.getPackLocation(PACK_NAME) == null) {
            fetch()
        }
    }

    fun unregister(listener: AssetPackStateUpdateListener) {
        manager.unregisterListener(listener)
    }

    fun fetch() {
        manager.fetch(listOf(PACK_NAME))
    }

    /** The category thumbnails, or null until the pack is delivered. */
    fun downloadDirectory(): String? = packFolder("categories")

    /** The before/after previews, one folder per preset id, or null until the pack is delivered. */
    fun assetsDirectory(): String? = packFolder("previews")

    /** The art of the preset with this resource id, or null until the pack is delivered. */
    fun resourceDirectory(resourceId: Int): File? =
        packFolder("resources")?.let { File(it, resourceId.toString()) }

    private fun packFolder(name: String): String? =
        manager.getPackLocation(PACK_NAME)?.assetsPath()?.let { File(it, name).absolutePath }

    companion object {
        const val PACK_NAME = "preset_pack"

        @Volatile
        private var instance: AssetPackUtil? = null

        @JvmStatic
        fun getInstance(context: Context): AssetPackUtil =
            instance ?: synchronized(this) {
                instance ?: AssetPackUtil(context.applicationContext).also { instance = it }
            }
    }
}
