/*
 * An image's numeric id, its URI as a string and file path.
 */
package model

data class AlbumImage(val id: Long, val uri: String, val path: String)
