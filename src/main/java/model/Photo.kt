/*
 * A photo's id, URI string, display name and optional file path.
 */
package model

data class Photo(val id: Long, val uri: String, val displayName: String, val path: String = "")
