/*
 * Runs a repeating scan over online players and, for each one not in a disabled world or a
 * disabled WorldGuard region, asks Util to look for configured ores around them. The instance is
 * kept in a static field so Util and PluginInfo can reach the configuration through getInstance.
 * The keys disabled-worlds, WorldGuardDepency and DisabledRegions are read again from the loaded
 * configuration on every pass rather than cached.
 */
package net.pelrarex.orenotifier;

import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;

import net.pelrarex.core.utility.Register;
import net.pelrarex.orenotifier.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Orenotifier extends JavaPlugin {

    private static Orenotifier instance;

    public static Orenotifier getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Set first, since anything calling getInstance during enable would otherwise get null.
        instance = this;
        new Register();
        startOreScan();
        // Writes the bundled config.yml only if none exists, so the check below sees either the
        // user's file or the defaults.
        saveDefaultConfig();
        checkWorldGuardSetting();
    }

    public void checkWorldGuardSetting() {
        FileConfiguration c = getConfig();
        // True when the key is missing or not a boolean; the branch then also sets DisabledRegions
        // to an empty list, replacing any list already present.
        if (!c.isBoolean("WorldGuardDepency")) {
            c.set("WorldGuardDepency", false);

            ArrayList<String> regions = new ArrayList<>();
            c.set("DisabledRegions", regions);

            saveConfig();

            getLogger().info("--------------------------------");
            getLogger().info("");
            getLogger().info("It seems like you have recently updated the OreNotifier plugin, would you like to ");
            getLogger().info("use the WorldGuard plugin to disable notifying in certain regions? Check your config!");
            getLogger().info("Set string 'WorldGuardDepency' to true to enable it!");
            getLogger().info("");
            getLogger().info("--------------------------------");
            return;
        }
    }

    /**
     * Returns false only when WorldGuard support is on and the player stands in a region whose id
     * equals, case-sensitively, an entry of DisabledRegions; every other case, including
     * WorldGuard classes being absent at runtime, yields true.
     */
    public boolean shouldBeNotified(Player p) {
        if (getConfig().getBoolean("WorldGuardDepency")) {
            try {
                RegionManager manager = WGBukkit.getRegionManager(p.getWorld());
                ApplicableRegionSet set = manager.getApplicableRegions(p.getLocation());

                for (ProtectedRegion r : set) {
                    for (String s : getConfig().getStringList("DisabledRegions")) {
                        if (r.getId().equals(s)) {
                            return false;
                        }
                    }
                }
            } catch (NoClassDefFoundError e) {
                // Reached when WorldGuard classes cannot be loaded; the message is logged on every
                // call, so once per scan for each such player.
                getLogger().info("You must have WorldGuard installed in order for the region support to work.");
                return true;
            }
        }
        return true;
    }

    public void startOreScan() {
        // Every 40 ticks, on the main thread, with the first run at once.
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    Location loc = p.getLocation();

                    // Worlds are matched by exact name against the disabled-worlds list.
                    if (getConfig().getStringList("disabled-worlds").contains(p.getWorld().getName())) {
                        continue;
                    }

                    if (!shouldBeNotified(p)) {
                        continue;
                    }

                    Util.isOreNearby(loc, p);
                }
            }
        }.runTaskTimer(this, 0L, 40L);
    }
}
