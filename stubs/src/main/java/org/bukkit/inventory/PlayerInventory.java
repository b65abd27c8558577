// Stand-in for the Bukkit API (see the README): only what this project calls.
package org.bukkit.inventory;

public interface PlayerInventory {
    ItemStack getItemInHand();
}
