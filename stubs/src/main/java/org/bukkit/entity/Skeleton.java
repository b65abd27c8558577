// Stand-in for the Bukkit API (see the README): only what this project calls.
package org.bukkit.entity;

public interface Skeleton extends Entity {
    SkeletonType getSkeletonType();

    enum SkeletonType {
        NORMAL, WITHER
    }
}
