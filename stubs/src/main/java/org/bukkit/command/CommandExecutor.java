// Stand-in for the Bukkit API (see the README): only what this project calls.
package org.bukkit.command;

public interface CommandExecutor {
    /** Runs the command; false makes the server show its usage. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
