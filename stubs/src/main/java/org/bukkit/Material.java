// Stand-in for the Bukkit API (see the README): only what this project calls.
package org.bukkit;

public enum Material {
    AIR, BOW, WOOD_SWORD, STONE_SWORD, IRON_SWORD, GOLD_SWORD, DIAMOND_SWORD
}
