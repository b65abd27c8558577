/*
 * Plug-in entry point: it writes the config defaults, registers itself for join, quit and kick
 * events, and starts the death-message listener. Each of these handlers checks its own enable flag
 * in the config when the event fires. It then replaces the server's message with a configured one,
 * translating & colour codes and setting %Player% to the display name. Static helpers give colour
 * translation with line-break markers and coloured console logging.
 */
package de.raltenor.join;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandExecutor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener, CommandExecutor {

    Plugin plugin;

    /**
     * The server creates the plug-in with this constructor; the plug-in then holds its own config.
     */
    public Main()
    {
        plugin = this;
    }

    /**
     * Registers this instance as a listener of the given plug-in, and this instance then reads
     * that plug-in's config instead of its own.
     */
    public Main(Plugin instance)
    {
        plugin = instance;
        instance.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public void onEnable(){

        // Merges default keys into the loaded config and writes them to disk, so the flags exist
        // before Death_Listener reads its own flag just below.
        getConfig().options().copyDefaults(true);
        saveConfig();

        getServer().getPluginManager().registerEvents(this, this);
        new Death_Listener(plugin);


        System.out.println("[Join and Quit] geladen.");
    }
    public void onDisable(){
        System.out.println("[Join and Quit] deaktiviert.");
    }

    @EventHandler
    public void onPlayerJoin(final PlayerJoinEvent e) {
        if (plugin.getConfig().getBoolean("Messages.Join.Enable")) {

            String joinMessage = plugin.getConfig().getString("Messages.JoinMessage");
            // Colours are translated before the display name is inserted, so & sequences inside a
            // display name stay as written.
            joinMessage = ChatColor.translateAlternateColorCodes('&', joinMessage);
            joinMessage = joinMessage.replace("%Player%", e.getPlayer().getDisplayName());
            e.setJoinMessage(joinMessage);

        }
    }
    @EventHandler
    public void onLeave(final PlayerQuitEvent e) {
        if (plugin.getConfig().getBoolean("Messages.Leave.Enable")) {

            String leaveMessage = plugin.getConfig().getString("Messages.LeaveMessage");
            leaveMessage = ChatColor.translateAlternateColorCodes('&', leaveMessage);
            leaveMessage = leaveMessage.replace("%Player%", e.getPlayer().getDisplayName());
            e.setQuitMessage(leaveMessage);

        }

    }

    @EventHandler
    public void onKick(final PlayerKickEvent e) {
        if (plugin.getConfig().getBoolean("Messages.Kick.Enable")) {

            String kickMessage = plugin.getConfig().getString("Messages.KickMessage");
            kickMessage = ChatColor.translateAlternateColorCodes('&', kickMessage);
            kickMessage = kickMessage.replace("%Player%", e.getPlayer().getDisplayName());
            // Both placeholders become the kicked player's display name.
            kickMessage = kickMessage.replace("%whoKick%", e.getPlayer().getDisplayName());
            e.setLeaveMessage(kickMessage);

        }

    }

    /**
     * Rereads the file from disk, adds any missing default keys and saves. Join, quit and kick
     * flags take effect at the next event, but the death listener is not registered again.
     */
    public void loadConfig(){
        this.reloadConfig();
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    public static void log(Object msg) {
        Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + "[" + ChatColor.AQUA + "CSM" + ChatColor.BLUE + "] " + ChatColor.YELLOW + msg.toString());
    }
    public static String chatColors(String str) {
        // The double-backslash form is replaced before the single one so no stray backslash is
        // left. Line breaks are set before colours so that &nl is not read as &n; for example
        // "&aA&nlB" becomes §aA, a line break, then B.
        return ChatColor.translateAlternateColorCodes('&', str.replace("\\\\n", "\n").replace("\\n", "\n").replace("&nl", "\n"));
    }
}
