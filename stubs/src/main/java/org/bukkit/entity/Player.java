// Stand-in for the Bukkit API (see the README): only what this project calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends Entity, CommandSender {
    String getDisplayName();

    PlayerInventory getInventory();
}
