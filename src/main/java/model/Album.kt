/*
 * An album as listed: its name, Uri, image count and id.
 */
package model

import android.net.Uri

data class Album(val name: String, val uri: Uri, val count: Int, val id: String = "")
