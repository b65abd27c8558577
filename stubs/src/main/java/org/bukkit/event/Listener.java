// Stand-in for the Bukkit API (see the README): only what this project calls.
package org.bukkit.event;

public interface Listener {
}
