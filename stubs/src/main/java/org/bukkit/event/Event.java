// Stand-in for the Bukkit API (see the README): only what this project calls.
package org.bukkit.event;

/** Base of everything a listener can handle. */
public abstract class Event {
}
