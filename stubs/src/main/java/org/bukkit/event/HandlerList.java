// Stand-in for Bukkit's HandlerList, which every event class holds.
package org.bukkit.event;

public class HandlerList {
}
