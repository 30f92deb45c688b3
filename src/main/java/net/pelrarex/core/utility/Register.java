package net.pelrarex.core.utility;

import net.pelrarex.core.listeners.JoinListener;
import net.pelrarex.core.listeners.PluginEnableListener;
import net.pelrarex.orenotifier.Orenotifier;
import net.pelrarex.orenotifier.commands.OrenotifierCommand;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Register {
    /**
     * Registers the command executor and the listeners of the running plugin.
     */
    public Register() {
        registerCommands(Orenotifier.getInstance());
        registerListeners(Orenotifier.getInstance());
    }

    /**
     * Uses Orenotifier.getInstance() rather than the passed plugin; "orenotifier" must be declared in
     * plugin.yml for getCommand to find it.
     */
    public static void registerCommands(JavaPlugin core) {
        Orenotifier.getInstance().getCommand("orenotifier").setExecutor(new OrenotifierCommand());
    }

    /**
     * Listeners are registered under the passed plugin.
     */
    public static void registerListeners(JavaPlugin core) {
        Bukkit.getPluginManager().registerEvents(new JoinListener(), core);
        Bukkit.getPluginManager().registerEvents(new PluginEnableListener(), core);
    }
}
