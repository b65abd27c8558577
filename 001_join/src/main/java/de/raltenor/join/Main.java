/*
 * Plug-in entry point that writes default config values to disk, registers its own join, quit and
 * kick handlers, and creates the death-message listener. Each handler checks its own Enable flag,
 * reads a message template, translates & colour codes, then inserts the player's display name for
 * %Player%. The join-reload command re-reads the config from disk after a permission check, so
 * later events use the new templates, while listener registration is not redone.
 */
package de.raltenor.join;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener, CommandExecutor {
	
	
	/**
	 * Refers to this plug-in when the server builds it; every handler reads the config through it.
	 */
	Plugin plugin;
	
	/** The server creates the plug-in with this constructor; the plug-in then holds its own config. */
	public Main() {
		this.plugin = this;
	}
	 
	/**
	 * Registers this object's handlers at once under the given plug-in, instead of waiting for
	 * onEnable.
	 */
	public Main(Plugin instance) {
	    this.plugin = instance;
	    plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@Override
	public void onEnable() {
		// copyDefaults fills keys missing from config.yml with the bundled defaults, and
		// saveConfig writes the merged result before any listener reads it.
		this.getConfig().options().copyDefaults(true);
		saveConfig();
		getServer().getPluginManager().registerEvents(this, this);
		// Passing this same object lets the death listener read the config just prepared; it
		// decides by itself whether to register.
		new Death_Listener(plugin);
		System.out.println("[Join and Quit] geladen.");
	}
	

 
	public void onDisable() {
		System.out.println("[Join and Quit] deaktiviert.");
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		if (this.plugin.getConfig().getBoolean("Messages.Join.Enable")) {
			String joinMessage = this.plugin.getConfig().getString("Messages.JoinMessage");
			joinMessage = ChatColor.translateAlternateColorCodes('&', joinMessage);
	        // Colour codes are translated before the name goes in, so & characters inside a
	        // display name stay literal.
	        joinMessage = joinMessage.replace("%Player%", event.getPlayer().getDisplayName());
			event.setJoinMessage(joinMessage);
		}
    }
	
	@EventHandler
	public void onLeave(PlayerQuitEvent event) {
		if (this.plugin.getConfig().getBoolean("Messages.Leave.Enable")) {
			String leaveMessage = this.plugin.getConfig().getString("Messages.LeaveMessage");
			leaveMessage = ChatColor.translateAlternateColorCodes('&', leaveMessage);
			leaveMessage = leaveMessage.replace("%Player%", event.getPlayer().getDisplayName());
			event.setQuitMessage(leaveMessage);
		}
	}
	
	@EventHandler
	public void onKick(PlayerKickEvent event) {
		if (this.plugin.getConfig().getBoolean("Messages.Kick.Enable")) {
			String kickMessage = this.plugin.getConfig().getString("Messages.KickMessage");
			kickMessage = ChatColor.translateAlternateColorCodes('&', kickMessage);
			kickMessage = kickMessage.replace("%Player%", event.getPlayer().getDisplayName()); 
			// %whoKick% also receives the kicked player's own display name.
			kickMessage = kickMessage.replace("%whoKick%", event.getPlayer().getDisplayName()); 
			// setLeaveMessage changes the broadcast seen by other players, not the reason shown to
			// the kicked player.
			event.setLeaveMessage(kickMessage);
		}
	}
	
	/**
	 * Drops the in-memory config, reloads it from disk, then restores missing defaults and saves.
	 */
	public void loadConfig() {
	    reloadConfig();
	    this.getConfig().options().copyDefaults(true);
	    this.saveConfig();
	}
	
	public static void log(Object msg)
	{
		Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + "[" + ChatColor.AQUA + "Join/Quit" + ChatColor.BLUE + "] " + ChatColor.YELLOW + msg.toString());
	}
	
	public static String chatColors(String msg) {
		// The double-backslash form is replaced first so the single \n replacement cannot split
		// it; for example a config text a\\nb becomes a, line break, b, and &nl also becomes a
		// line break.
		return ChatColor.translateAlternateColorCodes('&', 
		msg.replace("\\\\n", "\n").replace("\\n", "\n").replace("&nl", "\n"));
	}
	@Override public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("join-reload")) {
			// The permission node itself is read from the config key join.reload, so the config
			// decides which node guards the command.
			if (sender.hasPermission(this.plugin.getConfig().getString("join.reload"))) {
				// Exactly one argument is required and its value is ignored; with none or more
				// than one the method returns false, which makes the server show the command's
				// usage text.
				if (args.length == 0) {
					return false;
				} else if (args.length == 1) {
					// Only the file is re-read here; defaults are not merged back in as loadConfig
					// does.
					this.plugin.reloadConfig();
					
					String reloading = this.plugin.getConfig().getString("Messages.ReloadComplete");
					reloading = ChatColor.translateAlternateColorCodes('&', reloading);
					// The sender is a player or the console; only a player has a display name.
					reloading = reloading.replace("%Player%", sender instanceof Player ? ((Player) sender).getDisplayName() : sender.getName());
					sender.sendMessage(reloading);
					return true;
				}
				return false;
			}
			// Reached only when the permission check fails; returning true stops the server from
			// adding usage text after the denial.
			String noPerm = this.plugin.getConfig().getString("Messages.NoPermission");
			noPerm = ChatColor.translateAlternateColorCodes('&', noPerm);
			sender.sendMessage(noPerm);
			return true;
		}
		return false;
	}
}
