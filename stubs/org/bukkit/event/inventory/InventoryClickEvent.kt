// Stand-in for Bukkit's inventory click event.
package org.bukkit.event.inventory

import org.bukkit.entity.Player

class InventoryClickEvent(val whoClicked: Player, slot: Int) {
    val view = whoClicked.view
    val currentItem = view.getItem(slot)
    var isCancelled = false
}
