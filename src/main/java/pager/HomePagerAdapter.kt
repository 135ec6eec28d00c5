/*
 * Holds a list of category items and maps each position to a page fragment and a tab title through
 * the two functions given. The secondary constructors take those functions from an app type or
 * from a keyboard home callback.
 */
package pager

import androidx.fragment.app.Fragment
import app.wallpaper.home.AppType
import androidx.viewpager2.adapter.FragmentStateAdapter
import keyboard.home.HomePagerCallback
import keyboard.home.KeyboardHomeFragment

/** The pages of a home screen, one per category: each home gives how a category becomes a page and a tab title. */
class HomePagerAdapter(
    fragment: Fragment,
    private val page: (Any?) -> Fragment,
    private val title: (Any?) -> CharSequence
) : FragmentStateAdapter(fragment) {
    constructor(fragment: Fragment, type: AppType) : this(fragment, type::page, type::title)
    constructor(fragment: KeyboardHomeFragment, callback: HomePagerCallback) : this(fragment, callback::createPage, callback::title)

    val items = ArrayList<Any?>()

    /**
     * Replaces all items, and null leaves the list empty. Every page is refreshed because the
     * change is not diffed.
     */
    fun setList(list: List<*>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun submitItems(list: List<*>?) = setList(list)

    fun getPageTitle(position: Int): CharSequence = title(items[position])

    override fun getItemCount() = items.size

    override fun createFragment(position: Int) = page(items[position])
}
