// Stand-in for the Bukkit API (see the README): only what this project calls.
package org.bukkit.command;

/** A command that a plug-in declares. */
public abstract class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
