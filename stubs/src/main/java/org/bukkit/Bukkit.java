// Stand-in for the Bukkit API (see the README): only what this project calls.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

/** Static access to the running server. */
public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    /**
     * Each call replaces the server, unlike Bukkit, which refuses a second one.
     */
    public static void setServer(Server running) {
        server = running;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.getConsoleSender();
    }
}
