// Stand-in for Bukkit's inventory click event.
package org.bukkit.event.inventory

import org.bukkit.entity.Player

class InventoryClickEvent(val whoClicked: Player, slot: Int, own: Boolean) {
    val view = whoClicked.view
    /**
     * Whole view here; Bukkit gives top inventory.
     */
    val inventory = view
    val clickedInventory = if (own) whoClicked.inventory else view
    val currentItem = clickedInventory.getItem(slot)
    var isCancelled = false
}
