/*
 * Gives configured food to players on first join and on every respawn, and provides the SKP
 * command to reload the config or open the food menu. onEnable saves the default config, caches it
 * in a field, registers this class and a FoodConfigGUI as listeners, wires up the command and logs
 * sibling plugins. Both food paths read the cached field, so it must be refreshed whenever the
 * file is reloaded.
 */
package Jalsano.starterKitsPlus;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class StarterKitsPlus extends JavaPlugin implements Listener {

    private FileConfiguration config;
    private static final String GROUP_ID = "Jalsano";
    /**
     * Names of players already fed on join, held only in memory, so the list starts empty each
     * time this plugin instance is created.
     */
    private List<String> playersGivenFirstJoinFood = new ArrayList<>();

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only when none exists, and runs before getConfig so the
        // message and food keys read below are present.
        saveDefaultConfig();
        config = getConfig();
        getServer().getPluginManager().registerEvents(this, this);
        getServer().getPluginManager().registerEvents(new FoodConfigGUI(), this);
        getCommand("SKP").setExecutor(this);
        getCommand("SKP").setTabCompleter(new SKPTabCompleter());
        checkForOtherPlugins();
        getLogger().info("StarterKitsPlus Plugin Enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("StarterKitsPlus Plugin Disabled!");
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // The toggle is checked first, so players who join while it is off are not recorded and
        // can still be fed later once it is turned on.
        if (config.getBoolean("first-join-food-enabled") && !playersGivenFirstJoinFood.contains(player.getName())) {
            giveFirstJoinFood(player);
            playersGivenFirstJoinFood.add(player.getName());
        }
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        giveRespawnFood(event.getPlayer());
    }

    private void giveFirstJoinFood(Player player) {
        String foodType = config.getString("first-join-food", "COOKED_BEEF");
        int amount = config.getInt("first-join-food-amount", 5);
        // A name missing from the food-types keys is replaced by COOKED_BEEF after a warning; for
        // example, first-join-food set to APPLE, with only BREAD and COOKED_BEEF listed, gives the
        // player COOKED_BEEF.
        if (!config.getConfigurationSection("food-types").getKeys(false).contains(foodType)) {
            player.sendMessage(config.getString("messages.invalid-food-type"));
            foodType = "COOKED_BEEF";
        }

        Material foodMaterial = Material.getMaterial(foodType);
        // getMaterial yields null for an unknown name and non-edible materials are refused, so
        // only a real food is handed out.
        if (foodMaterial != null && foodMaterial.isEdible()) {
            player.getInventory().addItem(new ItemStack(foodMaterial, amount));
            player.sendMessage(config.getString("messages.first-join-food-given")
                    .replace("%amount%", String.valueOf(amount))
                    .replace("%food%", foodMaterial.name()));
        } else {
            player.sendMessage(config.getString("messages.invalid-food-type"));
        }
    }

    /**
     * Works like giveFirstJoinFood but with the respawn keys and BREAD as the fallback. It runs on
     * every respawn with no record kept, and reads the value the food menu writes.
     */
    private void giveRespawnFood(Player player) {
        String foodType = config.getString("respawn-food", "BREAD");
        int amount = config.getInt("respawn-food-amount", 5);
        if (!config.getConfigurationSection("food-types").getKeys(false).contains(foodType)) {
            player.sendMessage(config.getString("messages.invalid-food-type"));
            foodType = "BREAD";
        }

        Material foodMaterial = Material.getMaterial(foodType);
        if (foodMaterial != null && foodMaterial.isEdible()) {
            player.getInventory().addItem(new ItemStack(foodMaterial, amount));
            player.sendMessage(config.getString("messages.respawn-food-given")
                    .replace("%amount%", String.valueOf(amount))
                    .replace("%food%", foodMaterial.name()));
        } else {
            player.sendMessage(config.getString("messages.invalid-food-type"));
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("SKP")) {
            if (args.length == 0) {
                sender.sendMessage(config.getString("messages.usage-message"));
                return true;
            }

            if (args[0].equalsIgnoreCase("foodreload")) {
                if (!sender.hasPermission("starterkitsplus.foodreload")) {
                    sender.sendMessage(config.getString("messages.permission-error"));
                    return true;
                }

                // reloadConfig swaps in a new configuration object, so the cached field has to be
                // reassigned or the handlers would keep the old values.
                reloadConfig();
                config = getConfig();
                sender.sendMessage(config.getString("messages.food-reload-success"));
                return true;
            }

            // Console senders fail this test and fall through to return false, so Bukkit answers
            // with the command's usage text.
            if (args[0].equalsIgnoreCase("foodconfig") && sender instanceof Player) {
                if (!sender.hasPermission("starterkitsplus.foodconfig")) {
                    sender.sendMessage(config.getString("messages.permission-error"));
                    return true;
                }

                new FoodConfigGUI().openInventory((Player) sender);
                return true;
            }
        }
        return false;
    }

    // Lists the loaded plugins whose main class lies under the same group package
    private void checkForOtherPlugins() {
        List<String> foundPlugins = new ArrayList<>();
        for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
            // Compares the main class name with the group prefix; this plugin matches too, which
            // is why more than one match is required below.
            if (plugin.getDescription().getMain().startsWith(GROUP_ID)) {
                foundPlugins.add(plugin.getName() + " v" + plugin.getDescription().getVersion());
            }
        }

        if (foundPlugins.size() > 1) {
            getLogger().info(config.getString("messages.plugin-detected").replace("%group%", GROUP_ID));
            for (String pluginInfo : foundPlugins) {
                // Each entry was stored as the name, then " v", then the version, so splitting on
                // " v" recovers both parts; "Foo v1.2" gives Foo and 1.2.
                getLogger().info(config.getString("messages.plugin-list").replace("%plugin%", pluginInfo.split(" v")[0])
                        .replace("%version%", pluginInfo.split(" v")[1]));
            }
        }
    }
}
