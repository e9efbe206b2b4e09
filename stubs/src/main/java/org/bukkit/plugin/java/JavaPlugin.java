// Stand-in for Bukkit's plugin base class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private Server server;
	private File dataFolder;
	private YamlConfiguration config;

	// Called by the server; the jar's config.yml holds the defaults
	public void enable(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		// Unlike Bukkit, getters never consult these; only copyDefaults(true) copies in their
		// top-level keys that are absent.
		config.defaults = new Yaml().load(getClass().getClassLoader().getResourceAsStream("config.yml"));
		onEnable();
	}

	public void onEnable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return server;
	}

	public YamlConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		try {
			config.save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
