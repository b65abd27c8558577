// Stand-in for the Bukkit API (see the README): only what this project calls.
package org.bukkit.entity;

import org.bukkit.event.entity.EntityDamageEvent;

public interface Entity {
    EntityType getType();

    /** The last damage this entity took, null when it took none. */
    EntityDamageEvent getLastDamageCause();
}
