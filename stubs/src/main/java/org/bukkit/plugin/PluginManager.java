// Stand-in for the Bukkit API (see the README): only what this project calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
    /** Keeps the listener's public @EventHandler methods, to be called with each event they accept. */
    void registerEvents(Listener listener, Plugin plugin);
}
