// Stand-in for Bukkit's entry point and materials.
package org.bukkit

import org.bukkit.inventory.Inventory

object Bukkit {
    @JvmStatic lateinit var server: Server

    @JvmStatic fun getPluginManager() = server

    /**
     * Owner and size are ignored, unlike Bukkit.
     */
    @JvmStatic fun createInventory(owner: Any?, size: Int, title: String) = Inventory(title)
}

enum class Material(val isEdible: Boolean = true) {
    BREAD, COOKED_BEEF, GOLDEN_APPLE, COOKED_CHICKEN, CARROT, POTATO, STONE(false);

    companion object {
        @JvmStatic fun getMaterial(name: String) = entries.find { it.name == name }
    }
}
