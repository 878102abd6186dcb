/*
 * Models cascading menus. A menu stays open until it is closed, and a sub-menu reports the root of
 * its parent chain. CascadingPopup keeps the shown menus in order and owns a main-looper Handler.
 * A HoverEnterTask run on that handler closes and removes the menu shown after the hovered one,
 * then appends the hovered item's sub-menu. The callback and hover listener interfaces are how
 * other code hears of these changes.
 */
package com.ellato.app.funds

import android.os.Handler
import android.os.Looper

/** Hears a menu close and a sub-menu open. */
interface MenuCallback {
    fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean)
    fun onOpenSubMenu(subMenu: MenuModel): Boolean
}

/** Hears the pointer enter and leave a menu's items. */
interface MenuHoverListener {
    fun onItemHoverEnter(menu: MenuModel, item: MenuItemModel)
    fun onItemHoverExit(menu: MenuModel, item: MenuItemModel)
}

/** A menu, open until it is closed. */
open class MenuModel {
    var isClosed = false
        private set

    open fun getRootMenu(): MenuModel = this

    fun close(allMenusAreClosing: Boolean) {
        // Closing is one-way: nothing here sets isClosed back to false.
        isClosed = true
    }
}

/** A menu opened from an item of [parentMenu]; its root is its parent's root. */
class SubMenuModel(@JvmField val parentMenu: MenuModel) : MenuModel() {
    /**
     * The chain is followed up to a menu with no parent, so sub-menu B under A under root R gives
     * R.
     */
    override fun getRootMenu() = parentMenu.getRootMenu()
}

/** A menu item; hovering it shows its [subMenu], if it has one. */
class MenuItemModel(val subMenu: MenuModel? = null)

/** A menu that a cascading popup shows. */
class ShownMenuInfo(@JvmField val menu: MenuModel)

/** Shows menus side by side, in [shownMenus] order, and runs their hover tasks on [handler]. */
class CascadingPopup {
    /**
     * Tasks posted to this handler run on the UI thread, one after another.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val shownMenus = ArrayList<ShownMenuInfo>()
}

/** A hover's delayed task: closes the menu shown after the hovered one, then shows the item's sub-menu. */
class HoverEnterTask(
    private val services: AppServices,
    private val next: ShownMenuInfo?,
    private val item: MenuItemModel,
    menu: MenuModel,
) : Runnable {
    override fun run() {
        // The services' delegate must be a CascadingPopup; anything else throws
        // ClassCastException.
        val shownMenus = (services.delegate as CascadingPopup).shownMenus
        if (next != null) {
            // false is passed as allMenusAreClosing because only this one menu closes.
            next.menu.close(false)
            shownMenus.remove(next)
        }
        // An item without a sub-menu only closes the next menu, and nothing is added.
        item.subMenu?.let { shownMenus.add(ShownMenuInfo(it)) }
    }
}

/** Presents [menu] and tells [callback] of closes and sub-menus. */
class MenuPresenter(@JvmField val menu: MenuModel, @JvmField var callback: MenuCallback?)
