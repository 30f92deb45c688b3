/*
 * Runs the plugin end to end inside the Host server: each test loads it from the test plugin.yml
 * into a temporary folder, feeds console lines and compares the text Host prints for each
 * receiver. Before each test a local HTTP server answers update checks from the published map, and
 * its address goes into the spigot.api system property, which Updater reads when it builds the
 * check URL. start and run both drain the shared output buffer, so each assertion sees only what
 * the lines since the last drain printed. config edits config.yml on disk, so an edit takes hold
 * only after a reload command or a fresh start.
 */
package net.pelrarex.orenotifier;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.pelrarex.orenotifier.api.PlayerOreNotifyEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import stubs.Host;
import stubs.SpigotApi;

public class OrenotifierTest {

    /**
     * The exact diamond notification the tests expect, compared verbatim with what Host prints.
     */
    private static final String DIAMOND = "§bThere is §eDiamond §bnearby!";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Versions that the local API returns, keyed by the resource id the update check asks for.
     */
    private final Map<String, String> published = new HashMap<>();
    private HttpServer api;
    private Host host;
    private ByteArrayOutputStream output;

    @Before
    public void startApi() throws Exception {
        published.put("41508", "1.0");
        // Port 0 lets the system pick a free port, which the next line reads back, so tests never
        // depend on a fixed port.
        api = SpigotApi.start(0, published);
        System.setProperty("spigot.api", "http://127.0.0.1:" + api.getAddress().getPort());
    }

    @After
    public void stopApi() {
        api.stop(0);
    }

    /**
     * Each call builds a new Host, which replaces the server behind Bukkit, and loads the plugin
     * from the test resources; the temporary folder is kept, so a config.yml edited between two
     * starts in one test is read by the second. Returns what loading printed.
     */
    private String start() throws Exception {
        output = new ByteArrayOutputStream();
        host = new Host(folder.getRoot(), new PrintStream(output, true, "UTF-8"));
        host.load(getClass().getClassLoader(), getClass().getResource("/plugin.yml"));
        return run();
    }

    /**
     * Feeds the lines in order, then returns and clears everything printed since the last drain.
     */
    private String run(String... lines) throws Exception {
        for (String line : lines) {
            host.run(line);
        }
        String out = output.toString("UTF-8");
        output.reset();
        return out;
    }

    /**
     * Plain text replacement in the plugin's config.yml; if from does not occur, the file is
     * written back unchanged.
     */
    private void config(String from, String to) throws Exception {
        File file = new File(folder.getRoot(), "plugins/OreNotifier/config.yml");
        Files.write(file.toPath(), new String(Files.readAllBytes(file.toPath()), "UTF-8").replace(from, to).getBytes("UTF-8"));
    }

    @Test
    public void scanTellsNearbyPlayerOncePerScan() throws Exception {
        start();
        // The plugin must still be enabled after hasDependencies has run in this setup.
        net.pelrarex.core.utility.Util.hasDependencies();
        assertTrue(Orenotifier.getInstance().isEnabled());
        // Three ores lie a few blocks from Steve, yet one scan sends him a single diamond message
        // and no emerald one, and Alex at x=8 gets nothing.
        String out = run("block world 3 64 0 DIAMOND_ORE", "block world 3 64 1 EMERALD_ORE", "block world 4 64 0 DIAMOND_ORE",
                "join Steve world 0 64 0", "join Alex world 8 64 0", "tick 1");
        assertEquals("[Steve] action_bar: " + DIAMOND + "\n", out);
        // The first tick 1 ran tick 0; tick 39 covers ticks 1 to 39 with no output, and the next
        // tick 1 runs tick 40 and repeats the message, so the scan fires every 40 ticks.
        assertEquals("", run("tick 39"));
        assertEquals(out, run("tick 1"));
    }

    @Test
    public void reloadAppliesNotifierType() throws Exception {
        start();
        run("block world 1 64 0 DIAMOND_ORE", "join Steve world 0 64 0 orenotifier.notify", "join Alex world 0 64 0");
        config("notifiertype: ACTIONBAR", "notifiertype: TITLE");
        assertEquals("[console] §aAttempting to reload config.yml!\n[console] §aConfig.yml was reloaded succesfully!\n", run("/orenotifier reload"));
        // Under TITLE the subtitle is a single space, hence two spaces after "subtitle:".
        assertTrue(run("tick 1").contains("[Steve] title: " + DIAMOND + " | subtitle:  \n"));
        config("titletype: TITLE", "titletype: SUBTITLE");
        // Each tick 40 after a reload reaches exactly one more scan at the 40-tick period.
        assertTrue(run("/orenotifier reload", "tick 40").contains("[Steve] title:   | subtitle: " + DIAMOND));
        config("notifiertype: TITLE", "notifiertype: CHAT");
        assertTrue(run("/orenotifier reload", "tick 40").contains("[Alex] " + DIAMOND));
        config("notifiertype: CHAT", "notifiertype: BOSSBAR");
        // BOSSBAR is rejected: Steve, who holds orenotifier.notify, gets the config warning
        // instead of a notification, and the console's reload lines are stripped before comparing.
        assertEquals("[Steve] §cOreNotifier does not work properly. Please check the config for possible errors!\n",
                run("/orenotifier reload", "tick 40").replaceAll("\\[console].*\n", ""));
    }

    @Test
    public void disabledWorldsAndRegionsAreSkipped() throws Exception {
        // The first start warns that WorldGuardDepency should be set true; the second start, in
        // the same folder after both edits, no longer warns.
        assertTrue(start().contains("Set string 'WorldGuardDepency' to true"));
        config("WorldGuardDepency: false", "WorldGuardDepency: true");
        config("DisabledRegions: []", "DisabledRegions: [spawn]");
        assertFalse(start().contains("WorldGuardDepency"));
        // Only Steve is told: Alex stands in world_nether and Bob at x=100 inside the spawn region
        // spanning x 90 to 110, so this relies on world_nether being a disabled world in the
        // default config.
        String out = run("block world 1 64 0 DIAMOND_ORE", "block world_nether 1 64 0 DIAMOND_ORE", "block world 101 64 0 DIAMOND_ORE",
                "region world spawn 90 0 -10 110 100 10", "join Steve world 0 64 0", "join Alex world_nether 0 64 0", "join Bob world 100 64 0", "tick 1");
        assertEquals("[Steve] action_bar: " + DIAMOND + "\n", out);
    }

    @Test
    public void cancelledEventIsNotTold() throws Exception {
        start();
        // Registered through the current Host like any other listener; cancelling every
        // PlayerOreNotifyEvent must leave a tick with a nearby ore silent.
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void cancel(PlayerOreNotifyEvent event) {
                event.setCancelled(true);
            }
        }, Orenotifier.getInstance());
        assertEquals("", run("block world 1 64 0 DIAMOND_ORE", "join Steve world 0 64 0", "tick 1"));
    }

    @Test
    public void helpListsClickableSubcommands() throws Exception {
        start();
        // Host prints a component's click action as [click: ...], which is how the clickable
        // subcommands are checked.
        String out = run("join Steve world 0 64 0 OreNotifier.command.orenotifier", "Steve: /orenotifier");
        assertTrue(out.startsWith("[Steve] §aOreNotifier§2 - §a Commands\n"));
        for (String sub : new String[] {"about", "reload", "update"}) {
            assertTrue(out.contains("[click: /orenotifier " + sub + "]"));
        }
        // An unknown subcommand gives the same help, while the console without arguments gets a
        // plain usage line.
        assertEquals(out, run("Steve: /orenotifier foo"));
        assertEquals("[console] §cUsage: /orenotifier <reload/update/about>\n", run("/orenotifier"));
    }

    @Test
    public void aboutTellsVersion() throws Exception {
        start();
        // The console gets a one-line version; a player with the command permission gets the about
        // lines, including the plugin.yml description.
        assertEquals("[console] §aServer is running OreNotifier version 1.0\n", run("/orenotifier about"));
        String out = run("join Steve world 0 64 0 OreNotifier.command.orenotifier", "Steve: /orenotifier about");
        assertTrue(out.contains("[Steve] §aVersion§f - 1.0") && out.contains("Tells players when ores are nearby."));
    }

    @Test
    public void commandsNeedPermission() throws Exception {
        start();
        String noPerm = "] §7[§cOreNotifier§7]§c You do not have permission to use this command.\n";
        // Alex has no permission at all; Bob has the orenotifier command permission but not the
        // one for update.
        assertEquals("[Alex" + noPerm, run("join Alex world 0 64 0", "Alex: /orenotifier about"));
        assertEquals("[Bob" + noPerm, run("join Bob world 0 64 0 OreNotifier.command.orenotifier", "Bob: /orenotifier update"));
    }

    @Test
    public void updateCommandReportsEachResult() throws Exception {
        start();
        // Changing published changes what the next check reads: 2.0 against the running 1.0
        // reports an update, 1.0 reports none, and a stopped API reports the connection failure.
        published.put("41508", "2.0");
        assertEquals("[console] §aUpdate was found for the plugin!\n[console] §bDownload: §ehttps://www.spigotmc.org/resources/41508/\n",
                run("/orenotifier update"));
        published.put("41508", "1.0");
        assertTrue(run("/orenotifier update").contains("already running the latest version"));
        api.stop(0);
        assertEquals("[console] §cCould not connect to Spigot API!\n", run("/orenotifier update"));
    }

    @Test
    public void updateNoticesAtStartAndJoin() throws Exception {
        published.put("41508", "2.0");
        // Host fires PluginEnableEvent after enabling, so the update notice shows in start's
        // output; on join only Steve, holding OreNotifier.command.update, is told, and with
        // notify-updates false neither notice appears.
        assertTrue(start().contains("[console] §9[OreNotifier] §aUpdate was found for the plugin!"));
        String out = run("join Steve world 0 64 0 OreNotifier.command.update", "join Alex world 0 64 0");
        assertTrue(out.contains("[Steve] §9[OreNotifier] §e§ehttps://www.spigotmc.org/resources/.41508/") && !out.contains("[Alex]"));
        config("notify-updates: true", "notify-updates: false");
        assertEquals("", start() + run("join Steve world 0 64 0 OreNotifier.command.update"));
    }
}
