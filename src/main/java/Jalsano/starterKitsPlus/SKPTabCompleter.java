/*
 * Completes only the first argument of the skp command: the typed word is lower-cased and matched
 * as a prefix against two fixed subcommands, which are returned in their fixed order.
 */
package Jalsano.starterKitsPlus;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

// Offers the SKP subcommands that start with the first argument
public class SKPTabCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        // Two or more arguments give an empty list, never null.
        if (args.length == 1) {
            for (String subcommand : new String[] {"foodreload", "foodconfig"}) {
                if (subcommand.startsWith(args[0].toLowerCase())) {
                    completions.add(subcommand);
                }
            }
        }
        return completions;
    }
}
