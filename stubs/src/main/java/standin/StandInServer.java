// Stand-in for a game server (see the README), not a real one: it loads one plug-in jar as a server
// does and drives it from lines typed on standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Prints each broadcast as "broadcast: ", each message to a player as "to NAME: " and each console
 * line as "console: "; what the plug-in prints itself stands bare.
 */
public final class StandInServer implements Server, PluginManager {
    private final PrintStream out;
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private Map<String, Map<String, Object>> commands;
    private JavaPlugin plugin;

    /** Usage: StandInServer PLUGIN_JAR, then the lines of the README on standard input. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(System.out);
        server.load(Paths.get(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                server.handle(line);
            } catch (Exception e) {
                System.out.println("error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
            }
        }
        server.stop();
    }

    public StandInServer(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Loads the plug-in named by the jar's plugin.yml, hands it this server and plugins/NAME/, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(Path jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toUri().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        commands = (Map<String, Map<String, Object>>) description.getOrDefault("commands", new HashMap<>());
        plugin = Class.forName((String) description.get("main"), true, loader)
                .asSubclass(JavaPlugin.class).getConstructor().newInstance();
        plugin.init(this, new File("plugins", (String) description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        plugin.onDisable();
    }

    /** Carries out one typed line. */
    public void handle(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "join":
                PlayerJoinEvent join = callEvent(new PlayerJoinEvent(player(words[1]), words[1] + " joined the game"));
                // A null message is printed as broadcast: null here, whereas Bukkit servers treat
                // a null join message as no broadcast at all.
                out.println("broadcast: " + join.getJoinMessage());
                break;
            case "quit":
                PlayerQuitEvent quit = callEvent(new PlayerQuitEvent(player(words[1]), words[1] + " left the game"));
                out.println("broadcast: " + quit.getQuitMessage());
                break;
            case "kick":
                PlayerKickEvent kick = callEvent(new PlayerKickEvent(player(words[1]), words[1] + " was kicked from the game"));
                out.println("broadcast: " + kick.getLeaveMessage());
                break;
            case "op":
                player(words[1]).op = true;
                break;
            case "hold":
                player(words[1]).hand = new ItemStack(Material.valueOf(words[2]));
                break;
            case "death":
                StandInPlayer victim = player(words[1]);
                // With no cause given the player dies with no damage recorded, as when a plug-in kills it.
                DamageCause cause = words.length > 2 ? DamageCause.valueOf(words[2]) : null;
                victim.lastDamage = cause == null ? null
                        : words.length > 3 ? new EntityDamageByEntityEvent(damager(words), cause) : new EntityDamageEvent(cause);
                PlayerDeathEvent death = callEvent(new PlayerDeathEvent(victim, words[1] + " died"));
                out.println("broadcast: " + death.getDeathMessage());
                break;
            case "cmd":
                command(player(words[1]), words[2], Arrays.copyOfRange(words, 3, words.length));
                break;
            case "console":
                command(getConsoleSender(), words[1], Arrays.copyOfRange(words, 2, words.length));
                break;
            default:
                out.println("unknown line: " + line);
        }
    }

    /** A plug-in is the executor of the commands its plugin.yml declares; false shows the usage. */
    private void command(CommandSender sender, String label, String[] args) {
        if (!commands.containsKey(label)) {
            out.println("unknown command: " + label);
        } else if (!plugin.onCommand(sender, new Command(label) { }, label, args)) {
            Map<String, Object> command = commands.get(label);
            Object usage = command == null ? null : command.get("usage");
            if (usage != null) {
                sender.sendMessage(usage.toString().replace("<command>", label));
            }
        }
    }

    /** A known player of that name, else a mob of that EntityType (a skeleton of the type in the next word). */
    private Entity damager(String[] words) {
        if (players.containsKey(words[3])) {
            return players.get(words[3]);
        }
        EntityType type = EntityType.valueOf(words[3]);
        if (type == EntityType.SKELETON) {
            return new SkeletonMob(words.length > 4 ? Skeleton.SkeletonType.valueOf(words[4]) : Skeleton.SkeletonType.NORMAL);
        }
        return new Mob(type);
    }

    private StandInPlayer player(String name) {
        return players.computeIfAbsent(name, StandInPlayer::new);
    }

    /** Calls each registered handler whose parameter accepts the event, in the order registered. */
    private <E extends Event> E callEvent(E event) throws Exception {
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                // A handler's exception leaves handle as an InvocationTargetException, which main
                // prints as error: with its cause, and later handlers are skipped; Bukkit instead
                // logs the failure and still calls the other handlers.
                handler.getValue().invoke(handler.getKey(), event);
            }
        }
        return event;
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        // Only public methods, inherited ones included, are found here, and owner is ignored;
        // Bukkit also takes the listener class's own non-public handlers and files each under its
        // plug-in.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new AbstractMap.SimpleEntry<>(listener, method));
            }
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return new ConsoleCommandSender() {
            @Override
            public void sendMessage(String message) {
                out.println("console: " + message);
            }

            @Override
            public boolean hasPermission(String name) {
                return true;
            }

            @Override
            public String getName() {
                return "CONSOLE";
            }
        };
    }

    private final class StandInPlayer implements Player {
        private final String name;
        private boolean op;
        private ItemStack hand = new ItemStack(Material.AIR);
        private EntityDamageEvent lastDamage;

        StandInPlayer(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public PlayerInventory getInventory() {
            return () -> hand;
        }

        @Override
        public EntityType getType() {
            return EntityType.PLAYER;
        }

        @Override
        public EntityDamageEvent getLastDamageCause() {
            return lastDamage;
        }

        /** An op has every permission, any other player none. */
        @Override
        public boolean hasPermission(String permission) {
            return op;
        }

        @Override
        public void sendMessage(String message) {
            out.println("to " + name + ": " + message);
        }
    }

    private static class Mob implements Entity {
        private final EntityType type;

        Mob(EntityType type) {
            this.type = type;
        }

        @Override
        public EntityType getType() {
            return type;
        }

        @Override
        public EntityDamageEvent getLastDamageCause() {
            return null;
        }
    }

    private static final class SkeletonMob extends Mob implements Skeleton {
        private final SkeletonType skeletonType;

        SkeletonMob(SkeletonType skeletonType) {
            super(EntityType.SKELETON);
            this.skeletonType = skeletonType;
        }

        @Override
        public SkeletonType getSkeletonType() {
            return skeletonType;
        }
    }
}
