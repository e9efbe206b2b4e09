// Stand-in for a player: what the player is sent or runs is printed.
package org.bukkit.entity;

import org.bukkit.Server;

public class Player {
	private final Server server;
	private final String name;

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		server.out.println("to " + name + ": " + message);
	}

	// Operators hold every permission
	public boolean hasPermission(String permission) {
		// Ignores the name, unlike Bukkit, which checks that permission.
		return server.operators.contains(name);
	}

	public boolean performCommand(String command) {
		server.out.println(name + " ran /" + command);
		return true;
	}
}
