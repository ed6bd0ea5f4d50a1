// Stand-in for a Bukkit player.
package org.bukkit.entity

import org.bukkit.command.CommandSender
import org.bukkit.inventory.Inventory

class Player(name: String) : CommandSender(name) {
    val inventory = Inventory("Inventory")
    var view = inventory

    fun openInventory(gui: Inventory) {
        view = gui
        // Bukkit sends no chat message on open.
        sendMessage("opens $gui")
    }

    fun closeInventory() {
        sendMessage("closes ${view.title}")
        view = inventory
    }
}
