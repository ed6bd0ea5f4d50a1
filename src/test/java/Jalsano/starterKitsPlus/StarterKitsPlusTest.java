/*
 * Drives the plugin through console lines and checks the exact text it prints. Before each test
 * the config file is removed, System.out is captured in a buffer, and a Server over target/classes
 * enables the plugin; play() then throws away the enable output. play feeds its lines in order and
 * returns only what they printed, then clears the buffer. edit rewrites the config on disk, and
 * the tests expect the old values until a permitted skp foodreload.
 */
package Jalsano.starterKitsPlus;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Test;

/** Plays console lines on the stand-in server. */
public class StarterKitsPlusTest {

    private static final Path CONFIG = Path.of("plugins/StarterKitsPlus/config.yml");
    private static final String RELOADED = "[CONSOLE] §aFood settings reloaded.\n";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    /**
     * It is public, static and has an implicit no-argument constructor because Server creates
     * plugin main classes through reflection.
     */
    public static class Other extends JavaPlugin {
    }

    @Before
    public void start() throws Exception {
        // Each test starts without the file, so enabling the plugin writes a fresh copy, as the
        // first test checks, and edits from earlier tests do not carry over.
        Files.deleteIfExists(CONFIG);
        System.setOut(new PrintStream(out, true, UTF_8));
        server = new Server("target/classes");
        play();
    }

    private String play(String... lines) {
        for (String line : lines) {
            server.play(line);
        }
        String printed = out.toString(UTF_8);
        out.reset();
        return printed;
    }

    private void edit(String regex, String replacement) throws Exception {
        Files.writeString(CONFIG, Files.readString(CONFIG).replaceAll(regex, replacement));
    }

    @Test
    public void enableCopiesConfigAndDisablesAtEndOfInput() throws Exception {
        Files.delete(CONFIG);
        // Stdin holds a single line, so main plays it, reaches the end of input and then disables
        // every plugin.
        System.setIn(new ByteArrayInputStream("skp\n".getBytes(UTF_8)));
        Server.main(new String[] {"target/classes"});
        String s = play();
        assertTrue(s, Files.exists(CONFIG) && s.contains("Enabled!\n") && s.contains("§eUsage") && s.contains("Disabled!\n") && !s.contains("found"));
    }

    @Test
    public void firstJoinGivesFoodOnceUnlessTurnedOff() throws Exception {
        // The second join prints nothing and adds nothing, so food is given only on the first
        // join.
        assertEquals("[bob] §aWelcome! You got 5 COOKED_BEEF.\nInventory [5 COOKED_BEEF]\n", play("join bob", "join bob", "inv bob"));
        edit("enabled: true", "enabled: false");
        assertEquals(RELOADED + "Inventory []\n", play("skp foodreload", "join amy", "inv amy"));
    }

    @Test
    public void respawnGivesRespawnFood() {
        assertEquals("[bob] §aYou got 5 BREAD.\nInventory [5 BREAD]\n", play("respawn bob", "inv bob"));
    }

    @Test
    public void unknownOrInedibleFoodWarnsAndFallsBack() throws Exception {
        edit("COOKED_BEEF\n", "NOPE\n");
        edit("food: BREAD", "food: STONE");
        edit("types:", "types:\n  STONE: Stone");
        // This warning is expected twice: join falls back to COOKED_BEEF, while respawn with the
        // inedible STONE adds nothing.
        String warn = "[bob] §cInvalid food type in config.yml.\n";
        assertEquals(RELOADED + warn + "[bob] §aWelcome! You got 5 COOKED_BEEF.\n" + warn + "Inventory [5 COOKED_BEEF]\n",
                play("skp foodreload", "join bob", "respawn bob", "inv bob"));
    }

    @Test
    public void unknownSubcommandOrConsoleFoodConfigShowsUsage() {
        String usage = "[CONSOLE] /skp <foodreload|foodconfig>\n";
        // A bare skp gets the plugin's own coloured usage. The other two lines get the plain usage
        // that Server.dispatch sends when onCommand returns false, with <command> replaced by skp.
        assertEquals("[CONSOLE] §eUsage: /skp <foodreload|foodconfig>\n" + usage + usage, play("skp", "skp nope", "skp foodconfig"));
    }

    @Test
    public void foodReloadNeedsPermissionAndReadsTheFileAgain() throws Exception {
        edit("respawn-food: BREAD", "respawn-food: CARROT");
        // bob's first reload is refused, so the next respawn still gives BREAD. Once bob is op,
        // the reload picks up CARROT.
        String s = play("as bob skp foodreload", "respawn bob", "op bob", "as bob skp foodreload", "respawn bob", "inv bob");
        assertTrue(s, s.endsWith("Inventory [5 BREAD, 5 CARROT]\n"));
    }

    @Test
    public void foodConfigOpensTheViewForPermittedPlayers() {
        assertTrue(play("as bob skp foodconfig").startsWith("[bob] §cYou don't have permission"));
        String s = play("op bob", "as bob skp foodconfig");
        assertTrue(s, s.startsWith("[bob] opens Respawn Food Settings [1 BREAD §eBREAD [§7Click to set respawn food], 1 COOKED_BEEF")
                && s.endsWith("1 POTATO §ePOTATO [§7Click to set respawn food]]\n"));
    }

    @Test
    public void clickInTheViewStoresTheRespawnFood() throws Exception {
        // None of these clicks may set the food or throw: one lands in bob's own inventory before
        // the view opens, one at slot 7 and one in his own inventory. A throw would print Cannot.
        String s = play("join bob", "click bob 0", "op bob", "as bob skp foodconfig", "click bob 7", "click bob 0 inv");
        assertTrue(s, !s.contains("set to") && !s.contains("Cannot"));
        // The event is built here instead of played, so its isCancelled can be read afterwards.
        // Slot 2 of the open view is expected to hold GOLDEN_APPLE.
        InventoryClickEvent click = new InventoryClickEvent(server.player("bob"), 2, false);
        server.callEvent(click);
        assertTrue(click.isCancelled() && Files.readString(CONFIG).contains("respawn-food: GOLDEN_APPLE"));
        assertEquals("[bob] §aRespawn food set to: GOLDEN_APPLE\n[bob] closes Respawn Food Settings\n[bob] §aYou got 5 GOLDEN_APPLE.\n",
                play("respawn bob"));
    }

    @Test
    public void tabCompletesTheFirstArgument() {
        assertEquals("[foodreload, foodconfig]\n[foodreload]\n[]\n", play("tab skp food", "tab skp foodr", "tab skp foodreload x"));
    }

    @Test
    public void enableListsOtherPluginsOfTheGroup() {
        // play() passes no lines here, so it only collects the output printed when both plugins
        // are enabled.
        new Server("target/classes", "target/test-classes/other");
        String s = play();
        assertTrue(s, s.contains("Other Jalsano plugins found:") && s.contains("- StarterKitsPlus v1.0") && s.contains("- Other v2"));
    }
}
