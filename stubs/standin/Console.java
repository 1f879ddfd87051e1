// Stand-in for the Minecraft server's console: boots the stand-in server in a folder, enables the plugin
// from plugin.yml and plays each line it reads as what a client or the console would send.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

public class Console {
    private final Server server;
    private final World world;
    private int clients;

    public Console(File folder, PrintStream out) throws ReflectiveOperationException {
        server = new Server(out);
        world = server.getWorlds().get(0);
        PluginDescriptionFile description = new PluginDescriptionFile(Console.class.getClassLoader().getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(folder, "plugins/" + description.getName()));
        server.getPluginManager().enablePlugin(plugin);
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            console.run(line);
        }
    }

    /** Plays one line; a line the server cannot take is answered with the reason. */
    public void run(String line) {
        String[] w = line.trim().split("\\s+");
        // A blank line, or one starting with #, is skipped here, where the server's console would
        // take it as a command.
        if (w[0].isEmpty() || w[0].startsWith("#")) {
            return;
        }
        try {
            // Only the start is trimmed: a tab line's trailing space starts an empty argument.
            play(line.stripLeading(), w);
        } catch (RuntimeException | InterruptedException | java.io.IOException | ReflectiveOperationException e) {
            server.print("Cannot play '" + line.trim() + "': " + e);
        }
    }

    private void play(String line, String[] w) throws InterruptedException, java.io.IOException, ReflectiveOperationException {
        switch (w[0]) {
            case "join" -> join(w[1], w.length > 2 ? w[2] : String.valueOf(Server.PROTOCOL_VERSION));
            case "quit" -> server.removePlayer(player(w[1]));
            case "op" -> {
                server.addOperator(player(w[1]).getUniqueId());
                server.print("Made " + w[1] + " a server operator");
            }
            case "set" -> set(player(w[1]), w[2], w[3]);
            case "move" -> {
                Player player = player(w[1]);
                Location from = player.getLastMoveEvent();
                Location facing = player.getLocation();
                Location to = w.length > 6 ? at(w, 2, Float.parseFloat(w[5]), Float.parseFloat(w[6])) : at(w, 2, facing.getYaw(), facing.getPitch());
                // As on Paper, a move within 1/16 block and 10 degrees of where the last move event fired fires none.
                if (from.distance(to) <= 1.0 / 16 && Math.abs(to.getYaw() - from.getYaw()) + Math.abs(to.getPitch() - from.getPitch()) <= 10) {
                    player.moveTo(to, false);
                    return;
                }
                PlayerMoveEvent event = new PlayerMoveEvent(player, from, to);
                int teleports = player.getTeleportCount();
                // As on the server, a teleport during the event replaces the move.
                if (!call(event) && player.getTeleportCount() == teleports) {
                    player.moveTo(event.getTo(), true);
                }
            }
            case "teleport" -> {
                Location facing = player(w[1]).getLocation();
                player(w[1]).teleport(at(w, 2, facing.getYaw(), facing.getPitch()));
            }
            case "respawn" -> {
                call(new PlayerRespawnEvent(player(w[1])));
                player(w[1]).placeAt(spawn());
            }
            case "effect" -> {
                PotionEffectType type = (PotionEffectType) PotionEffectType.class.getField(w[2].toUpperCase()).get(null);
                player(w[1]).addPotionEffect(new PotionEffect(type, 600, Integer.parseInt(w[3])));
                server.print("Applied effect " + w[2].toUpperCase() + " to " + w[1]);
            }
            case "block" -> block(w, 1).setType(Material.valueOf(w[4].toUpperCase()));
            case "hit" -> call(new EntityDamageByEntityEvent(player(w[1]), player(w[2]),
                    DamageCause.valueOf(w.length > 3 ? w[3].toUpperCase() : "ENTITY_ATTACK")));
            case "interact" -> call(new PlayerInteractEvent(player(w[1]), Action.valueOf(w[2].toUpperCase()), item(w[3], 1),
                    w.length > 6 ? block(w, 4) : null));
            case "eat" -> call(new PlayerItemConsumeEvent(player(w[1])));
            case "held" -> call(new PlayerItemHeldEvent(player(w[1])));
            case "break" -> {
                Block block = block(w, 2);
                // A break that goes ahead only turns the block to air, and nothing here drops
                // items as the server would.
                if (!call(new BlockBreakEvent(block, player(w[1])))) {
                    block.setType(Material.AIR);
                }
            }
            case "place" -> {
                // The block is already there when the event fires, as on the server; cancelling puts the old one back.
                Block block = block(w, 2);
                Material replaced = block.getType();
                block.setType(Material.valueOf(w[5].toUpperCase()));
                if (call(new BlockPlaceEvent(block, player(w[1])))) {
                    block.setType(replaced);
                }
            }
            case "open" -> {
                if (player(w[1]).openInventory(new Inventory(InventoryType.valueOf(w[2].toUpperCase()))) == null) {
                    server.print("(cancelled)");
                }
            }
            case "invclick" -> call(new InventoryClickEvent(player(w[1]).getOpenInventory(), ClickType.valueOf(w[2].toUpperCase()),
                    w.length > 3 ? item("STONE", Integer.parseInt(w[3])) : null, w.length > 4 ? item("STONE", Integer.parseInt(w[4])) : null));
            case "close" -> player(w[1]).closeInventory();
            case "chat" -> {
                String[] parts = line.split("\\s+", 3);
                String message = parts.length > 2 ? parts[2] : "";
                // As on the server, chat is handled on a thread of its own; the console waits for it.
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player(w[1]), message);
                Thread chat = new Thread(() -> call(event), "Async Chat Thread");
                chat.start();
                chat.join();
                if (!event.isCancelled()) {
                    server.print("<" + player(w[1]).getName() + "> " + message);
                }
            }
            case "tick" -> {
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                    // Scheduled tasks run only while a tick line plays, one heartbeat per 50 ms,
                    // so the scheduler's tick count stands still between lines, unlike the server,
                    // whose ticks run on their own.
                    Thread.sleep(50);
                    server.getScheduler().mainThreadHeartbeat();
                }
            }
            case "sleep" -> Thread.sleep(Long.parseLong(w[1]));
            case "as" -> server.dispatchCommand(player(w[1]), line.substring(line.indexOf('/') + 1));
            case "tab" -> {
                String[] args = line.split(" ", -1);
                args = args.length > 3 ? Arrays.copyOfRange(args, 3, args.length) : new String[] {""};
                server.print("[" + w[1] + "] completions: " + String.join(", ",
                        server.getPluginCommand(w[2]).tabComplete(player(w[1]), w[2], args)));
            }
            default -> server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    /** Handshake packet (none for "none"), pre-login, then join, from a loopback address of its own. */
    private void join(String name, String protocol) throws java.io.IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, (byte) ++clients}), 50000 + clients);
        Player player = new Player(name, address, spawn());
        if (!protocol.equals("none")) {
            PacketContainer handshake = new PacketContainer(PacketType.Handshake.Client.SET_PROTOCOL);
            handshake.getIntegers().write(0, Integer.parseInt(protocol));
            ProtocolLibrary.getProtocolManager().receiveClientPacket(player, handshake);
        }
        // Pre-login fires on the console thread and its outcome is not read, so the player joins
        // even when a listener refuses. The server fires it off the main thread and turns away a
        // refused connection.
        call(new AsyncPlayerPreLoginEvent(address.getAddress(), player.getUniqueId()));
        server.addPlayer(player);
    }

    /** Sets the client-side state field of that name (onGround, sprinting, ping, gameMode ...). */
    private void set(Player player, String field, String value) throws ReflectiveOperationException {
        for (Class<?> type = player.getClass(); type != null; type = type.getSuperclass()) {
            for (Field candidate : type.getDeclaredFields()) {
                if (candidate.getName().equals(field)) {
                    candidate.setAccessible(true);
                    Class<?> kind = candidate.getType();
                    candidate.set(player, kind == boolean.class ? Boolean.parseBoolean(value) : kind == float.class ? Float.parseFloat(value)
                            : kind == int.class ? Integer.parseInt(value) : GameMode.valueOf(value.toUpperCase()));
                    if (field.equals("gameMode")) {
                        // As on the server, creative and spectator players may fly and the others may not.
                        GameMode mode = player.getGameMode();
                        set(player, "allowFlight", String.valueOf(mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR));
                    }
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no such state: " + field);
    }

    /** Fires the event and prints "(cancelled)" when a check cancelled it; returns whether it did. */
    private boolean call(Event event) {
        server.getPluginManager().callEvent(event);
        boolean cancelled = event instanceof Cancellable cancellable && cancellable.isCancelled();
        if (cancelled) {
            server.print("(cancelled)");
        }
        return cancelled;
    }

    private Player player(String name) {
        Player player = server.getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private Location spawn() {
        // Joins and respawns always place players at this fixed point facing yaw 0 and pitch 0,
        // where the server uses the world's spawn or a respawn location.
        return new Location(world, 0.5, 64, 0.5, 0, 0);
    }

    private Location at(String[] w, int first, float yaw, float pitch) {
        return new Location(world, Double.parseDouble(w[first]), Double.parseDouble(w[first + 1]), Double.parseDouble(w[first + 2]), yaw, pitch);
    }

    private Block block(String[] w, int first) {
        return at(w, first, 0, 0).getBlock();
    }

    private static ItemStack item(String material, int amount) {
        return material.equalsIgnoreCase("none") || amount <= 0 ? null : new ItemStack(Material.valueOf(material.toUpperCase()), amount);
    }
}
