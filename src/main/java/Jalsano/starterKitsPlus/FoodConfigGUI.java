/*
 * Builds a nine-slot chest menu of six foods and turns a click in it into the respawn-food
 * setting. openInventory runs for the foodconfig subcommand. onInventoryClick is registered once
 * at plugin start and writes the clicked type to the plugin config, which giveRespawnFood reads on
 * the next respawn.
 */
package Jalsano.starterKitsPlus;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class FoodConfigGUI implements Listener {

    /**
     * The title is the menu's only identity check, so any other view with exactly this title is
     * handled the same way.
     */
    private static final String GUI_TITLE = "Respawn Food Settings";

    private static final Material[] FOOD_OPTIONS = {
        Material.BREAD,
        Material.COOKED_BEEF,
        Material.GOLDEN_APPLE,
        Material.COOKED_CHICKEN,
        Material.CARROT,
        Material.POTATO
    };

    public void openInventory(Player player) {
        Inventory gui = Bukkit.createInventory(null, 9, GUI_TITLE);

        for (Material food : FOOD_OPTIONS) {
            ItemStack item = new ItemStack(food, 1);
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName("§e" + food.name());
            meta.setLore(Arrays.asList("§7Click to set respawn food"));
            item.setItemMeta(meta);
            // addItem fills the first free slots, so the six options land in slots 0 to 5 in array
            // order.
            gui.addItem(item);
        }

        player.openInventory(gui);
    }

    // Any click in the settings chest stores the clicked item's type as the respawn food
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (event.getView().getTitle().equals(GUI_TITLE)) {
            // Every click in the view is cancelled, including clicks in the player's own
            // inventory, so menu items cannot be taken out.
            event.setCancelled(true);
            if (event.getCurrentItem() != null && event.getClickedInventory() == event.getInventory()) {
                Material chosenFood = event.getCurrentItem().getType();
                FileConfiguration config = StarterKitsPlus.getPlugin(StarterKitsPlus.class).getConfig();
                config.set("respawn-food", chosenFood.name());
                StarterKitsPlus.getPlugin(StarterKitsPlus.class).saveConfig();
                event.getWhoClicked().sendMessage("§aRespawn food set to: " + chosenFood.name());
                event.getWhoClicked().closeInventory();
            }
        }
    }
}
