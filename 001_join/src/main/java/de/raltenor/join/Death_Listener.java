/*
 * Replaces a player's death message with configurable text chosen by the cause of the last damage
 * the player took. The constructor registers the listener only when the config flag
 * Messages.Death.Enable is true, so with the flag off onPlayerDeath is never called. For each
 * death, onPlayerDeath picks one config key by damage cause or, for melee attacks, by the
 * attacker's entity type. It fills in the %Player% placeholder, converts colour and line-break
 * codes through Main.chatColors and sets the result as the death message. Causes or attackers with
 * no branch leave the server's own message in place.
 */
package de.raltenor.join;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.Plugin;

public class Death_Listener implements Listener {
	
	/**
	 * Supplies the configuration for every lookup; set once in the constructor and never changed.
	 */
	Plugin plugin;
	
	public Death_Listener(Plugin instance) {
		plugin = instance;
		
		// The flag is read only here at construction, so changing it and reloading the config
		// later neither adds nor removes this listener.
		if (plugin.getConfig().getBoolean("Messages.Death.Enable")) {
			plugin.getServer().getPluginManager().registerEvents(this, plugin);
		}
	}
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event){
		// The cause is read once and tested in order. Only the first matching branch sets the
		// message. A death with no recorded damage keeps the server's message.
		if (event.getEntity().getLastDamageCause() == null) {
			return;
		}
		// getLastDamageCause returns the damage event itself; only its cause is kept here, and the
		// ENTITY_ATTACK branch reads the event object again to find the attacker.
		DamageCause dC = event.getEntity().getLastDamageCause().getCause();
		Player player = event.getEntity();
		
		// Every branch repeats the same steps: read one key, put the victim's name in place of
		// each %Player%, then turn & codes and the \n or &nl markers into colours and line breaks.
		if (dC.equals(DamageCause.DROWNING)) {
			// The first six causes read keys under DeathMessages.Messages, the later ones under
			// Messages.Death.Messages, so the config needs a string at each of these exact paths.
			String message = plugin.getConfig().getString("DeathMessages.Messages.Drowned");
			message = message.replace("%Player%", player.getName());
			message = Main.chatColors(message);
			event.setDeathMessage(message);
		} else if (dC.equals(DamageCause.FALL)) {
			String message = plugin.getConfig().getString("DeathMessages.Messages.FallDamage");
			message = message.replace("%Player%", player.getName());
			message = Main.chatColors(message);
			event.setDeathMessage(message);
		} else if (dC.equals(DamageCause.VOID)) {
			String message = plugin.getConfig().getString("DeathMessages.Messages.Void");
			message = message.replace("%Player%", player.getName());
			message = Main.chatColors(message);
			event.setDeathMessage(message);
		} else if (dC.equals(DamageCause.LAVA)) {
			String message = plugin.getConfig().getString("DeathMessages.Messages.Lava");
			message = message.replace("%Player%", player.getName());
			message = Main.chatColors(message);
			event.setDeathMessage(message);
		} else if (dC.equals(DamageCause.FIRE) || dC.equals(DamageCause.FIRE_TICK)) {
			String message = plugin.getConfig().getString("DeathMessages.Messages.Fire");
			message = message.replace("%Player%", player.getName());
			message = Main.chatColors(message);
			event.setDeathMessage(message);
		} else if (dC.equals(DamageCause.ENTITY_EXPLOSION) || dC.equals(DamageCause.BLOCK_EXPLOSION)) 
		{
			// Entity and block explosions share the Explosion key; damage from an exploding mob is
			// reported under ENTITY_EXPLOSION, so it lands here rather than in the attacker
			// branches below.
			String message = plugin.getConfig().getString("DeathMessages.Messages.Explosion");
			message = message.replace("%Player%", player.getName());
			message = Main.chatColors(message);
			event.setDeathMessage(message);
		}
		else if (dC.equals(DamageCause.MAGIC)) {
			String message = plugin.getConfig().getString("Messages.Death.Messages.Magic");
			message = message.replace("%Player%", player.getName());
			message = Main.chatColors(message);
			event.setDeathMessage(message);
		} else if (dC.equals(DamageCause.SUFFOCATION)) {
			String message = plugin.getConfig().getString("Messages.Death.Messages.Suffocated");
			message = message.replace("%Player%", player.getName());
			message = Main.chatColors(message);
			event.setDeathMessage(message);
		} else if (dC.equals(DamageCause.PROJECTILE)) {
			// All projectiles use this one message and the shooter is not looked up, so a
			// skeleton's arrow ends here, not in the Slain.Skeleton branch.
			String message = plugin.getConfig().getString("Messages.Death.Messages.Projectile");
			message = message.replace("%Player%", player.getName());
			message = Main.chatColors(message);
			event.setDeathMessage(message);
		} else if (dC.equals(DamageCause.STARVATION)) {
			String message = plugin.getConfig().getString("Messages.Death.Messages.Staved");
			message = message.replace("%Player%", player.getName());
			message = Main.chatColors(message);
			event.setDeathMessage(message);
			
		} else if (dC.equals(DamageCause.WITHER)) {
			String message = plugin.getConfig().getString("Messages.Death.Messages.Withered");
			message = message.replace("%Player%", player.getName());
			message = Main.chatColors(message);
			event.setDeathMessage(message);
			
		} else if (dC.equals(DamageCause.ENTITY_ATTACK)) {
			// Only damage events that name an attacker carry a damager; an ENTITY_ATTACK cause
			// recorded without one skips every branch and keeps the server message.
			if (event.getEntity().getLastDamageCause() instanceof EntityDamageByEntityEvent) {
				EntityDamageByEntityEvent entityEvent = (EntityDamageByEntityEvent)event.getEntity().getLastDamageCause();
				Entity damager = entityEvent.getDamager();
				
				// A player killer is tested first, so the mob checks below only ever see
				// non-player attackers.
				if (damager instanceof Player) {
					Player killer = (Player)damager;
					// The held item's type name becomes readable text, for example DIAMOND_SWORD
					// gives "DIAMOND SWORD"; an empty hand gives the name of the AIR type.
					String item = killer.getInventory().getItemInHand().getType().name().replace("_", " ");
					
					String message = plugin.getConfig().getString("Messages.Death.Messages.Player");
					message = message.replace("%Player%", player.getName()); 
					// %Player% and %Killed% both take the victim's name, so either works in this
					// template, while %Killer% takes the attacker's name.
					message = message.replace("%Killer%", killer.getName()); 
					message = message.replace("%Killed%", player.getName());
					message = message.replace("%Item%", item);
					message = Main.chatColors(message);
					event.setDeathMessage(message);
				} else if (damager.getType().equals(EntityType.PIG_ZOMBIE)) {
					String message = plugin.getConfig().getString("Messages.Death.Messages.Slain.Pigman");
					message = message.replace("%Player%", player.getName());
					message = Main.chatColors(message);
					event.setDeathMessage(message);
				} else if (damager.getType().equals(EntityType.ZOMBIE)) {
					String message = plugin.getConfig().getString("Messages.Death.Messages.Slain.Zombie");
					message = message.replace("%Player%", player.getName());
					message = Main.chatColors(message);
					event.setDeathMessage(message);
				} else if (damager.getType().equals(EntityType.SPIDER)) {
					String message = plugin.getConfig().getString("Messages.Death.Messages.Slain.Spider");
					message = message.replace("%Player%", player.getName());	
					message = Main.chatColors(message);
					event.setDeathMessage(message);
				} else if (damager.getType().equals(EntityType.SILVERFISH)) {
					String message = plugin.getConfig().getString("Messages.Death.Messages.Slain.Silvergish");
					message = message.replace("%Player%", player.getName());
					message = Main.chatColors(message);
					event.setDeathMessage(message);
				} else if (damager.getType().equals(EntityType.SLIME)) {
					String message = plugin.getConfig().getString("Messages.Death.Messages.Slain.Slime");
					message = message.replace("%Player%", player.getName());
					message = Main.chatColors(message);
					event.setDeathMessage(message);
				} else if(damager.getType().equals(EntityType.CREEPER)) {
					String message = plugin.getConfig().getString("Messages.Death.Messages.Slain.Creeper");
					message = message.replace("%Player%", player.getName());
					message = Main.chatColors(message);
					event.setDeathMessage(message);
				} else if (damager.getType().equals(EntityType.MAGMA_CUBE)) {
					String message = plugin.getConfig().getString("Messages.Death.Messages.Slain.MagmaCube");
					message = message.replace("%Player%", player.getName());
					message = Main.chatColors(message);
					event.setDeathMessage(message);
				} else if (damager.getType().equals(EntityType.ENDERMAN)) {
					String message = plugin.getConfig().getString("Messages.Death.Messages.Slain.Enderman");
					message = message.replace("%Player%", player.getName());
					message = Main.chatColors(message);
					event.setDeathMessage(message);
				} else if (damager.getType().equals(EntityType.ENDER_DRAGON)) {
					String message = plugin.getConfig().getString("Messages.Death.Messages.Slain.EnerDragon");
					message = message.replace("%Player%", player.getName());
					message = Main.chatColors(message);
					event.setDeathMessage(message);
				} else if (damager.getType().equals(EntityType.CAVE_SPIDER)) {
					String message = plugin.getConfig().getString("Messages.Death.Messages.Slain.CaveSpider");
					message = message.replace("%Player%", player.getName());
					message = Main.chatColors(message);
					event.setDeathMessage(message);
				} else if (damager.getType().equals(EntityType.IRON_GOLEM)) {
					String message = plugin.getConfig().getString("Messages.Death.Messages.Slain.IronGolem");
					message = message.replace("%Player%", player.getName());
					message = Main.chatColors(message);
					event.setDeathMessage(message);
				} else if (damager.getType().equals(EntityType.WOLF)) {
					String message = plugin.getConfig().getString("Messages.Death.Messages.Slain.Wolf");
					message = message.replace("%Player%", player.getName());
					message = Main.chatColors(message);
					event.setDeathMessage(message);
				} else if (damager.getType().equals(EntityType.GIANT)) {
					String message = plugin.getConfig().getString("Messages.Death.Messages.Slain.Giant");
					message = message.replace("%Player%", player.getName());
					message = Main.chatColors(message);
					event.setDeathMessage(message);
				} else if (damager.getType().equals(EntityType.WITHER)) {
					String message = plugin.getConfig().getString("Messages.Death.Messages.Slain.Wither");
					message = message.replace("%Player%", player.getName());
					message = Main.chatColors(message);
					event.setDeathMessage(message);
				} else if (damager.getType().equals(EntityType.SKELETON) && ((Skeleton)damager).getSkeletonType().equals(Skeleton.SkeletonType.NORMAL)) {
					String message = plugin.getConfig().getString("Messages.Death.Messages.Slain.Skeleton");
					message = message.replace("%Player%", player.getName());
					message = Main.chatColors(message);
					event.setDeathMessage(message);
				} else if (damager.getType().equals(EntityType.BLAZE)) {
					String message = plugin.getConfig().getString("Messages.Death.Messages.Slain.Blaze");
					message = message.replace("%Player%", player.getName());
					message = Main.chatColors(message);
					event.setDeathMessage(message);
				} else if (damager.getType().equals(EntityType.GHAST)) {
					String message = plugin.getConfig().getString("Messages.Death.Messages.Slain.Ghast");
					message = message.replace("%Player%", player.getName());
					message = Main.chatColors(message);
					event.setDeathMessage(message);
				} else if (damager.getType().equals(EntityType.WITCH)) {
					String message = plugin.getConfig().getString("Messages.Death.Messages.Slain.Witch");
					message = message.replace("%Player%", player.getName());
					message = Main.chatColors(message);
					event.setDeathMessage(message);
				} else if (damager.getType().equals(EntityType.SKELETON) && ((Skeleton)damager).getSkeletonType().equals(Skeleton.SkeletonType.WITHER)) {
					String message = plugin.getConfig().getString("Messages.Death.Messages.Slain.WiterSkeleton");
					message = message.replace("%Player%", player.getName());
					message = Main.chatColors(message);
					event.setDeathMessage(message);
				}	}
			
		}
	}
	
	
}
