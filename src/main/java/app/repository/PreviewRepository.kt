/*
 * Finds preview images, preferring files in the asset pack helper's folders and falling back to
 * bundled data when those are absent. Listener calls go straight to the helper instance for the
 * given context.
 */
package app.repository

import android.content.Context
import com.lanbenix.melbera.model.CategoryCloud
import com.lanbenix.melbera.util.AssetPackUtil
import com.lanbenix.melbera.util.PreviewCatalog
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener
import java.io.File

object PreviewRepository {

    fun registerListener(context: Context, listener: AssetPackStateUpdateListener?) {
        AssetPackUtil.getInstance(context).register(listener)
    }

    fun unregisterListener(context: Context, listener: AssetPackStateUpdateListener) {
        AssetPackUtil.getInstance(context).unregister(listener)
    }

    fun resolvePreviewPath(context: Context, categoryCloud: CategoryCloud): String {
        val assetPackUtil = AssetPackUtil.getInstance(context)
        // A category named Retro looks for Retro.webp; with no download folder or no such file,
        // the category's own preview value is returned.
        val rootFolder = assetPackUtil.downloadDirectory() ?: return categoryCloud.preview
        val preview = File(rootFolder, "${categoryCloud.name}.webp")
        return if (preview.exists()) preview.absolutePath else categoryCloud.preview
    }

    fun findBeforeAfterPaths(context: Context, name: String): Pair<String?, String?>? {
        val assetPackUtil = AssetPackUtil.getInstance(context)
        val rootFolder = assetPackUtil.assetsDirectory() ?: return findPreviewPair(context, name)
        // listFiles gives null when the path is not a readable directory, so a missing folder
        // falls back to the catalog, while an empty one yields null.
        val files = File(rootFolder, name).listFiles() ?: return findPreviewPair(context, name)
        if (files.isEmpty()) return null
        // The first file whose name contains "before" and the first whose name contains "after"
        val img1Path = files.firstOrNull { it.name.lowercase().contains("before") }?.absolutePath
        val img2Path = files.firstOrNull { it.name.lowercase().contains("after") }?.absolutePath
        return Pair(img1Path, img2Path)
    }

    private fun findPreviewPair(context: Context, name: String): Pair<String?, String?> {
        val previews = PreviewCatalog.instance().loadPreviews(context)
        val preview = previews.firstOrNull {
            it.id.toString() == name
        }
        // A match whose list has one entry yields the same path twice; no match yields two nulls.
        return preview?.list?.first() to preview?.list?.last()
    }
}
