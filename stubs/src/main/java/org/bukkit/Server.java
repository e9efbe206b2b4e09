// Stand-in for a Minecraft server with Bukkit's plugin manager and scheduler: it runs one plugin,
// hands it chat typed as "<player> <message>" and counts 20 ticks a second.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final PrintStream out;
	public final List<String> operators;
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Long, List<Runnable>> tasks = new HashMap<>();
	private long ticks;

	public Server(PrintStream out, List<String> operators) {
		this.out = out;
		this.operators = operators;
		Bukkit.server = this;
	}

	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/**
	 * The plugin is ignored and no task id is returned, unlike Bukkit, which returns one.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long ticks) {
		tasks.computeIfAbsent(this.ticks + ticks, t -> new ArrayList<>()).add(task);
	}

	public synchronized void tick() {
		tasks.getOrDefault(++ticks, List.of()).forEach(Runnable::run);
		tasks.remove(ticks);
	}

	public synchronized PlayerChatEvent chat(Player player, String message) throws Exception {
		PlayerChatEvent event = new PlayerChatEvent(player, message);
		for (Listener listener : listeners) {
			// Every @EventHandler method is handed the chat event whatever its parameter type,
			// unlike Bukkit, which matches on type and orders by priority.
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class)) {
					method.invoke(listener, event);
				}
			}
		}
		out.println(event.isCancelled() ? "(cancelled)" : "<" + player.getName() + "> " + event.getMessage());
		return event;
	}

	// Arguments: the plugin jar, then the operators' names
	public static void main(String[] args) throws Exception {
		Server server = new Server(new PrintStream(System.out, true, "UTF-8"), List.of(args).subList(1, args.length));
		URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader());
		Map<String, String> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main")).getDeclaredConstructor().newInstance();
		plugin.enable(server, new File("plugins", description.get("name")));
		Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			String[] words = in.nextLine().split(" ", 2);
			if (words.length == 2) {
				server.chat(new Player(server, words[0]), words[1]);
			}
		}
		System.exit(0);
	}
}
