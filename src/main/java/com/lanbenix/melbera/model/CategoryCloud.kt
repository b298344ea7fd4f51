/*
 * Value type of an id, a name and a preview string; equality compares all three.
 */
package com.lanbenix.melbera.model

data class CategoryCloud(val id: Int, val name: String, val preview: String)
