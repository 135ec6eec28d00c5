/*
 * Keeps both home pages alive at once, each in its own slot. It switches between them by toggling
 * slot visibility rather than replacing fragments. slots and pages are index-aligned, and current
 * is the index of the shown slot. The bottom bar picks the index. The shown page hears
 * onVisibleChanged when it appears or hides, and also on resume and pause.
 */
package com.bralerix.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.wallpaper.home.WallpaperHomeFragment
import base.BaseFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ikeyboard.theme.galaxy.drop.heart.R
import keyboard.home.KeyboardHomeFragment

/** The parent of the two home pages; the bottom bar shows one page at a time. */
class MainFragment : Fragment(R.layout.main_fragment) {
    private val slots = intArrayOf(R.id.keyboardPage, R.id.wallpaperPage)

    /** The home pages in bar order, keyboard then wallpaper. */
    private val pages: List<() -> Fragment> = listOf({ KeyboardHomeFragment() }, { WallpaperHomeFragment() })
    private var current = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            val transaction = childFragmentManager.beginTransaction()
            // This runs only on first creation; after recreation the child manager restores both
            // pages.
            slots.forEachIndexed { position, slot -> transaction.add(slot, pages[position]()) }
            transaction.commit()
        }
        // Any item other than the wallpaper one maps to 0, and returning true lets the bar mark
        // the item selected.
        view.findViewById<BottomNavigationView>(R.id.bottomBar).setOnItemSelectedListener { item ->
            select(if (item.itemId == R.id.nav_wallpaper) 1 else 0)
            true
        }
    }

    /** The bar restores its selection after a recreation; the shown page follows it. */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // On first creation the bar's default selection gives 0 unless it is the wallpaper item.
        show(if (requireView().findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId == R.id.nav_wallpaper) 1 else 0)
    }

    override fun onResume() {
        super.onResume()
        page(current)?.onVisibleChanged(true)
    }

    override fun onPause() {
        page(current)?.onVisibleChanged(false)
        super.onPause()
    }

    private fun select(position: Int) {
        // The old page hears false before current changes, then the new page hears true.
        page(current)?.onVisibleChanged(false)
        show(position)
        page(current)?.onVisibleChanged(true)
    }

    private fun show(position: Int) {
        current = position
        slots.forEachIndexed { i, slot -> requireView().findViewById<View>(slot).visibility = if (i == position) View.VISIBLE else View.GONE }
    }

    /**
     * The as? cast yields null when the slot holds no BaseFragment, and callers then skip the
     * notice.
     */
    private fun page(position: Int) = childFragmentManager.findFragmentById(slots[position]) as? BaseFragment<*>
}
