// Stand-in for a Bukkit/Spigot server (the host's part): loads plugins, runs console lines and prints what each receiver gets.
package stubs;

import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;
import java.util.logging.*;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

public class Host implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {
    private final File dir;
    private final PrintStream out;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final List<long[]> timers = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private final Map<String, HostWorld> worlds = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private long tick;

    public Host(File dir, PrintStream out) {
        this.dir = dir;
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Loads the jars in ./plugins, then runs the console lines of standard input until "stop". */
    public static void main(String[] args) throws Exception {
        Host host = new Host(new File("."), new PrintStream(System.out, true, "UTF-8"));
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Host.class.getClassLoader());
            host.load(loader, loader.findResource("plugin.yml"));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                host.run(line);
            } catch (RuntimeException e) {
                e.printStackTrace(host.out);
            }
        }
        for (JavaPlugin plugin : host.plugins) {
            plugin.setEnabled(false);
        }
    }

    /** Loads the plugin that pluginYml describes from loader and enables it. */
    public void load(ClassLoader loader, URL pluginYml) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = pluginYml.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(dir, "plugins/" + description.getName()));
        plugin.getLogger().setUseParentHandlers(false);
        plugin.getLogger().addHandler(new StreamHandler() {
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] [" + description.getName() + "] " + record.getMessage());
            }
        });
        plugins.add(plugin);
        plugin.setEnabled(true);
        callEvent(new PluginEnableEvent(plugin));
    }

    /** Runs one console line: join, block, region, tick, "/command" or "player: /command". */
    public void run(String line) {
        String[] w = line.trim().split(" +");
        int colon = line.indexOf(": /");
        if (w[0].equals("join")) {
            Player player = new HostPlayer(w[1], new Location(world(w[2]), number(w[3]), number(w[4]), number(w[5])), Arrays.copyOfRange(w, 6, w.length));
            players.put(w[1], player);
            callEvent(new PlayerJoinEvent(player));
        } else if (w[0].equals("block")) {
            world(w[1]).blocks.put(Arrays.asList(number(w[2]), number(w[3]), number(w[4])), Material.valueOf(w[5]));
        } else if (w[0].equals("region")) {
            WGBukkit.getRegionManager(world(w[1])).addRegion(new ProtectedRegion(w[2], number(w[3]), number(w[4]), number(w[5]), number(w[6]), number(w[7]), number(w[8])));
        } else if (w[0].equals("tick")) {
            for (long end = tick + number(w[1]); tick < end; tick++) {
                for (int i = 0; i < tasks.size(); i++) {
                    long[] timer = timers.get(i);
                    if (tick >= timer[0]) {
                        timer[0] += timer[1];
                        tasks.get(i).run();
                    }
                }
            }
        } else if (w[0].startsWith("/")) {
            command(this, line.trim().substring(1));
        } else if (colon > 0 && players.containsKey(line.substring(0, colon))) {
            command(players.get(line.substring(0, colon)), line.substring(colon + 3));
        } else if (!w[0].isEmpty()) {
            out.println("Unknown console line: " + line);
        }
    }

    private void command(CommandSender sender, String text) {
        String[] words = text.trim().split(" +");
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null && plugin.isEnabled()) {
                // No plugin.yml permission check runs first and the executor's result is dropped;
                // Bukkit tests the permission and shows the usage on false.
                command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    private static int number(String text) {
        return Integer.parseInt(text);
    }

    private HostWorld world(String name) {
        return worlds.computeIfAbsent(name, HostWorld::new);
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    /**
     * Fixed text, where Bukkit reports the running server's API version.
     */
    public String getBukkitVersion() {
        return "stand-in";
    }

    public Plugin getPlugin(String name) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getDescription().getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    /**
     * The plugin argument is ignored, so handlers outlive a disable, and only methods declared on
     * the listener's own class count; Bukkit ties handlers to their plugin and also scans
     * inherited public methods.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    /**
     * No priorities, and a handler's exception propagates wrapped in IllegalStateException, where
     * Bukkit logs it and continues with the next handler.
     */
    public void callEvent(Event event) {
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
    }

    /**
     * Returns null where Bukkit returns a task handle, so the timer cannot be cancelled.
     */
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(task);
        timers.add(new long[] {tick + delay, period});
        return null;
    }

    public void sendMessage(String message) {
        out.println("[console] " + message);
    }

    public boolean hasPermission(String name) {
        return true;
    }

    private static class HostWorld implements World {
        private final String name;
        private final Map<List<Integer>, Material> blocks = new HashMap<>();

        HostWorld(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public Block getBlockAt(int x, int y, int z) {
            return new Block() {
                public Material getType() {
                    return blocks.getOrDefault(Arrays.asList(x, y, z), Material.AIR);
                }

                public Block getRelative(int modX, int modY, int modZ) {
                    return getBlockAt(x + modX, y + modY, z + modZ);
                }
            };
        }
    }

    private class HostPlayer extends Player.Spigot implements Player {
        private final String name;
        private final Location location;
        private final Set<String> permissions = new HashSet<>();

        HostPlayer(String name, Location location, String... permissions) {
            this.name = name;
            this.location = location;
            for (String permission : permissions) {
                this.permissions.add(permission.toLowerCase());
            }
        }

        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        /**
         * Only permissions named at join count; Bukkit also grants operator and default-true
         * permissions.
         */
        public boolean hasPermission(String permission) {
            return permissions.contains(permission.toLowerCase());
        }

        public Location getLocation() {
            return location;
        }

        public World getWorld() {
            return location.getWorld();
        }

        public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
            out.println("[" + name + "] title: " + title + " | subtitle: " + subtitle);
        }

        public Player.Spigot spigot() {
            return this;
        }

        public void sendMessage(BaseComponent component) {
            String click = component.getClickEvent() == null ? "" : " [click: " + component.getClickEvent().getValue() + "]";
            out.println("[" + name + "] " + component.toLegacyText() + click);
        }

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            out.println("[" + name + "] " + position.name().toLowerCase() + ": " + BaseComponent.toLegacyText(components));
        }
    }
}
