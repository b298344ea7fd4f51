package com.lanbenix.melbera.util

import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

fun RecyclerView.attachItemListeners() {
    // One listener instance receives both touch and scroll events, so it can relate the two.
    val scrollListener = ScrollTouchListener()
    addOnItemTouchListener(scrollListener)
    addOnScrollListener(scrollListener)
}

// ViewPager2 keeps its pages in an inner RecyclerView, its first child
val ViewPager2.recyclerView: RecyclerView
    get() = (this[0] as RecyclerView)
