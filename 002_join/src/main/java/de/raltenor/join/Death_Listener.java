/*
 * Replaces a dying player's chat death message with a configured text chosen by how the player
 * died, with colours translated. The constructor registers the listener only when
 * DeathMessages.Enable is true. That check runs once, so changing the flag later does not add or
 * remove this instance. On each death the victim's last damage cause picks a path under
 * DeathMessages.Messages. For melee attacks, the attacker is used instead: a player gets the
 * Player message, and other entities pick a path under Slain by entity type. Every branch does the
 * same steps: fill the placeholders, pass the text through Main.chatColors, and set it on the
 * event.
 */
package de.raltenor.join;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.Plugin;

public class Death_Listener implements Listener {

    /**
     * Source of the config that is read on every death; set once by the constructor.
     */
    Plugin plugin;

    /**
     * Registration happens here, so building the object is enough to activate it. When the flag is
     * false or absent, the object exists but never receives events.
     */
    public Death_Listener(Plugin instance) {
        this.plugin = instance;

        if (this.plugin.getConfig().getBoolean("DeathMessages.Enable")) {

            this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
        }
    }

    /**
     * Runs once per player death. Causes that no branch matches, and melee kills by entities not
     * listed below, leave the death message the server built.
     */
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {

        // The cause comes from the victim's last recorded damage event. It selects exactly one
        // branch below; a death with no recorded damage keeps the server's message.
        if (event.getEntity().getLastDamageCause() == null) {
            return;
        }
        // The enum value from the victim's last damage event, compared with equals in a fixed
        // order; causes such as CONTACT or LIGHTNING match no branch.
        EntityDamageEvent.DamageCause damagecause = event.getEntity().getLastDamageCause().getCause();

        // The same Player as event.getEntity(); its name replaces %Player% in every message.
        Player target = event.getEntity();

        if (damagecause.equals(EntityDamageEvent.DamageCause.DROWNING)) {
            // The path has to hold a string, because replace is called on the result directly. For
            // example, "&b%Player% drowned" for a player named Max becomes an aqua "Max drowned".
            String text1 = plugin.getConfig().getString("DeathMessages.Messages.Drowned");

            text1 = text1.replace("%Player%", target.getName());

            // Besides colour codes, chatColors turns \n, \\n and &nl into line breaks, so one
            // configured message can span several chat lines.
            text1 = Main.chatColors(text1);

            event.setDeathMessage(text1);

        } else if(damagecause.equals(EntityDamageEvent.DamageCause.FALL)){
            String text1 = plugin.getConfig().getString("DeathMessages.Messages.FallDamage");

            text1 = text1.replace("%Player%", target.getName());

            text1 = Main.chatColors(text1);

            event.setDeathMessage(text1);

        } else if (damagecause.equals(EntityDamageEvent.DamageCause.VOID)){
            String text1 = plugin.getConfig().getString("DeathMessages.Messages.Void");

            text1 = text1.replace("%Player%", target.getName());

            text1 = Main.chatColors(text1);

            event.setDeathMessage(text1);

        } else if (damagecause.equals(EntityDamageEvent.DamageCause.LAVA)) {
            String text1 = plugin.getConfig().getString("DeathMessages.Messages.Lava");

            text1 = text1.replace("%Player%", target.getName());

            text1 = Main.chatColors(text1);

            event.setDeathMessage(text1);

        } else if (damagecause.equals(EntityDamageEvent.DamageCause.FIRE) || damagecause.equals(EntityDamageEvent.DamageCause.FIRE_TICK)){
            String text1 = plugin.getConfig().getString("DeathMessages.Messages.Fire");

            text1 = text1.replace("%Player%", target.getName());

            text1 = Main.chatColors(text1);

            event.setDeathMessage(text1);

        } else if (damagecause.equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION)|| damagecause.equals(EntityDamageEvent.DamageCause.BLOCK_EXPLOSION)){
            String text1 = plugin.getConfig().getString("DeathMessages.Messages.Explosion");

            text1 = text1.replace("%Player%", target.getName());

            text1 = Main.chatColors(text1);

            event.setDeathMessage(text1);

        } else if (damagecause.equals(EntityDamageEvent.DamageCause.MAGIC)) {
            String text1 = plugin.getConfig().getString("DeathMessages.Messages.Magic");

            text1 = text1.replace("%Player%", target.getName());

            text1 = Main.chatColors(text1);

            event.setDeathMessage(text1);

        } else if (damagecause.equals(EntityDamageEvent.DamageCause.SUFFOCATION)) {
            String text1 = plugin.getConfig().getString("DeathMessages.Messages.Suffocated");

            text1 = text1.replace("%Player%", target.getName());

            text1 = Main.chatColors(text1);

            event.setDeathMessage(text1);

        } else if (damagecause.equals(EntityDamageEvent.DamageCause.PROJECTILE)) {
            // Every death with cause PROJECTILE lands here whatever fired it, because the Slain
            // lookups below run only for ENTITY_ATTACK; the shooter is not named.
            String text1 = plugin.getConfig().getString("DeathMessages.Messages.Projectile");

            text1 = text1.replace("%Player%", target.getName());

            text1 = Main.chatColors(text1);

            event.setDeathMessage(text1);

        }else if (damagecause.equals(EntityDamageEvent.DamageCause.STARVATION)){
            // Config paths are read exactly as spelled in this method, so the config file has to
            // use the same keys.
            String text1 = plugin.getConfig().getString("DeathMessages.Messages.Staved");

            text1 = text1.replace("%Player%", target.getName());

            text1 = Main.chatColors(text1);

            event.setDeathMessage(text1);
        } else if (damagecause.equals(EntityDamageEvent.DamageCause.WITHER)) {
            // The WITHER damage cause is handled here; the wither mob as a melee damager is looked
            // up separately under Slain.Wither.
            String text1 = plugin.getConfig().getString("DeathMessages.Messages.Withered");

            text1 = text1.replace("%Player%", target.getName());

            text1 = Main.chatColors(text1);

            event.setDeathMessage(text1);

        } else if (damagecause.equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK)) {
            // Only a damage event that carries a damager can name the killer. ENTITY_ATTACK damage
            // of any other event type leaves the message unchanged.
            if(target.getLastDamageCause() instanceof EntityDamageByEntityEvent){

                EntityDamageByEntityEvent damageEvent = (EntityDamageByEntityEvent)target.getLastDamageCause();
                // The damager is tested first as a Player and then by entity type, each type
                // against one config path; the first matching test wins.
                Entity Damager = damageEvent.getDamager();

                if(Damager instanceof Player) {

                    Player attacker = (Player)Damager;
                    // The weapon is the material name of the attacker's held item with underscores
                    // turned into spaces, for example DIAMOND_SWORD becomes "DIAMOND SWORD"; any
                    // custom item name is not used.
                    String weapon = attacker.getInventory().getItemInHand().getType().name().replace("_", " ");

                    String text1 = plugin.getConfig().getString("DeathMessages.Messages.Player");

                    // %Player% and %Killed% both become the victim's name and %Killer% the
                    // attacker's. For example, "%Killer% slew %Killed% with %Item%" gives "Max
                    // slew Kai with IRON SWORD".
                    text1 = text1.replace("%Player%", target.getName()).replace("%Killer%", attacker.getName()).replace("%Killed%", target.getName()).replace("%Item%", weapon);

                    text1 = Main.chatColors(text1);

                    event.setDeathMessage(text1);

                }else if (Damager.getType().equals(EntityType.PIG_ZOMBIE)) {
                    String text1 = plugin.getConfig().getString("DeathMessages.Messages.Slain.Pigman");

                    text1 = text1.replace("%Player%", target.getName());

                    text1 = Main.chatColors(text1);

                    event.setDeathMessage(text1);

                }else if (Damager.getType().equals(EntityType.ZOMBIE)){
                    String text1 = plugin.getConfig().getString("DeathMessages.Messages.Slain.Zombie");

                    text1 = text1.replace("%Player%", target.getName());

                    text1 = Main.chatColors(text1);

                    event.setDeathMessage(text1);

                }else if (Damager.getType().equals(EntityType.SPIDER)){
                    String text1 = plugin.getConfig().getString("DeathMessages.Messages.Slain.Spider");

                    text1 = text1.replace("%Player%", target.getName());

                    text1 = Main.chatColors(text1);

                    event.setDeathMessage(text1);

                }else if (Damager.getType().equals(EntityType.SILVERFISH)){
                    String text1 = plugin.getConfig().getString("DeathMessages.Messages.Slain.Silvergish");

                    text1 = text1.replace("%Player%", target.getName());

                    text1 = Main.chatColors(text1);

                    event.setDeathMessage(text1);

                }else if (Damager.getType().equals(EntityType.SLIME)){
                    String text1 = plugin.getConfig().getString("DeathMessages.Messages.Slain.Slime");

                    text1 = text1.replace("%Player%", target.getName());

                    text1 = Main.chatColors(text1);

                    event.setDeathMessage(text1);

                }else if (Damager.getType().equals(EntityType.CREEPER)) {
                    String text1 = plugin.getConfig().getString("DeathMessages.Messages.Slain.Creeper");

                    text1 = text1.replace("%Player%", target.getName());

                    text1 = Main.chatColors(text1);

                    event.setDeathMessage(text1);

                }else if (Damager.getType().equals(EntityType.MAGMA_CUBE)) {
                    String text1 = plugin.getConfig().getString("DeathMessages.Messages.Slain.MagmaCube");

                    text1 = text1.replace("%Player%", target.getName());

                    text1 = Main.chatColors(text1);

                    event.setDeathMessage(text1);

                }else if (Damager.getType().equals(EntityType.ENDERMAN)) {
                    String text1 = plugin.getConfig().getString("DeathMessages.Messages.Slain.Enderman");

                    text1 = text1.replace("%Player%", target.getName());

                    text1 = Main.chatColors(text1);

                    event.setDeathMessage(text1);

                }else if (Damager.getType().equals(EntityType.ENDER_DRAGON)) {
                    String text1 = plugin.getConfig().getString("DeathMessages.Messages.Slain.EnerDragon");

                    text1 = text1.replace("%Player%", target.getName());

                    text1 = Main.chatColors(text1);

                    event.setDeathMessage(text1);

                }else if (Damager.getType().equals(EntityType.CAVE_SPIDER)) {
                    String text1 = plugin.getConfig().getString("DeathMessages.Messages.Slain.CaveSpider");

                    text1 = text1.replace("%Player%", target.getName());

                    text1 = Main.chatColors(text1);

                    event.setDeathMessage(text1);

                }else if (Damager.getType().equals(EntityType.IRON_GOLEM)) {
                    String text1 = plugin.getConfig().getString("DeathMessages.Messages.Slain.IronGolem");

                    text1 = text1.replace("%Player%", target.getName());

                    text1 = Main.chatColors(text1);

                    event.setDeathMessage(text1);

                }else if (Damager.getType().equals(EntityType.WOLF)) {
                    String text1 = plugin.getConfig().getString("DeathMessages.Messages.Slain.Wolf");

                    text1 = text1.replace("%Player%", target.getName());

                    text1 = Main.chatColors(text1);

                    event.setDeathMessage(text1);

                }else if (Damager.getType().equals(EntityType.GIANT)) {
                    String text1 = plugin.getConfig().getString("DeathMessages.Messages.Slain.Giant");

                    text1 = text1.replace("%Player%", target.getName());

                    text1 = Main.chatColors(text1);

                    event.setDeathMessage(text1);

                }else if (Damager.getType().equals(EntityType.WITHER)) {
                    String text1 = plugin.getConfig().getString("DeathMessages.Messages.Slain.Wither");

                    text1 = text1.replace("%Player%", target.getName());

                    text1 = Main.chatColors(text1);

                    event.setDeathMessage(text1);

                }else if (Damager.getType().equals(EntityType.SKELETON)
                        && ((Skeleton) Damager).getSkeletonType().equals(Skeleton.SkeletonType.NORMAL)) {

                    // The cast runs only after the type test succeeds, since && stops on a false
                    // left side. Skeletons of any other type fall through to the second SKELETON
                    // test further down.
                    String text1 = plugin.getConfig().getString("DeathMessages.Messages.Slain.Skeleton");

                    text1 = text1.replace("%Player%", target.getName());

                    text1 = Main.chatColors(text1);

                    event.setDeathMessage(text1);

                }else if (Damager.getType().equals(EntityType.BLAZE)) {
                    String text1 = plugin.getConfig().getString("DeathMessages.Messages.Slain.Blaze");

                    text1 = text1.replace("%Player%", target.getName());

                    text1 = Main.chatColors(text1);

                    event.setDeathMessage(text1);

                }else if (Damager.getType().equals(EntityType.GHAST)) {
                    String text1 = plugin.getConfig().getString("DeathMessages.Messages.Slain.Ghast");

                    text1 = text1.replace("%Player%", target.getName());

                    text1 = Main.chatColors(text1);

                    event.setDeathMessage(text1);

                }else if (Damager.getType().equals(EntityType.WITCH)) {
                    String text1 = plugin.getConfig().getString("DeathMessages.Messages.Slain.Witch");

                    text1 = text1.replace("%Player%", target.getName());

                    text1 = Main.chatColors(text1);

                    event.setDeathMessage(text1);

                }else if (Damager.getType().equals(EntityType.SKELETON)) {
                    // Only skeletons that are not NORMAL reach this test. Among them only the
                    // WITHER type gets a message; any other type keeps the server's text.
                    if(((Skeleton) Damager).getSkeletonType().equals(Skeleton.SkeletonType.WITHER)) {

                        String text1 = plugin.getConfig().getString("DeathMessages.Messages.Slain.WiterSkeleton");

                        text1 = text1.replace("%Player%", target.getName());

                        text1 = Main.chatColors(text1);

                        event.setDeathMessage(text1);

                    }
                }

            }
        }
    }
}
