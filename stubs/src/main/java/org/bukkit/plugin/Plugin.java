// Stand-in for the Bukkit API (see the README): only what this project calls.
package org.bukkit.plugin;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin extends CommandExecutor {
    FileConfiguration getConfig();

    Server getServer();

    void reloadConfig();
}
