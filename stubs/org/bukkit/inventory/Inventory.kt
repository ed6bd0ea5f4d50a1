// Stand-in for Bukkit's inventories and items.
package org.bukkit.inventory

import org.bukkit.Material
import org.bukkit.inventory.meta.ItemMeta

class Inventory(val title: String) {
    private val items = ArrayList<ItemStack>()

    fun addItem(item: ItemStack) {
        // Items never merge into existing stacks, unlike Bukkit.
        items += item
    }

    fun getItem(slot: Int) = items.getOrNull(slot)

    override fun toString() = "$title $items"
}

class ItemStack(val type: Material, val amount: Int) {
    var itemMeta = ItemMeta()

    override fun toString() = "$amount $type" + (itemMeta.displayName?.let { " $it ${itemMeta.lore}" } ?: "")
}
