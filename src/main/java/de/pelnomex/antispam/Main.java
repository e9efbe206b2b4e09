/*
 * Bukkit plugin entry point that prepares the configuration and messages, then starts the chat
 * listener. On enable it writes config.yml from the bundled defaults if that file is absent. It
 * then loads messages.yml, or creates it with default chat texts. Last, it registers the listener,
 * which reads the public messages field on each chat event. Because of this, the messages must be
 * loaded before any chat event is handled.
 */
package de.pelnomex.antispam;

import de.pelnomex.antispam.listener.spam;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Public so the listener can read the prefix and notice texts without a getter.
	 */
	public File messagesFile;
	public YamlConfiguration messages;
	public String blacklist;
    

	@Override
	    public void onEnable() {
	        super.onEnable();
	        loadconfig();
	        try {
				loadmessages();
			} catch (IOException e) {
				e.printStackTrace();
			}
	        registerEvents();
	    }
	
	public void loadconfig() {
	        File config = new File(
	                getDataFolder(), "config.yml"
	        );
	            if (!config.exists()) {
	                // Copying the defaults and then saving writes the bundled default config to
	                // disk, but only when no config.yml exists yet.
	                getConfig().options().copyDefaults(true);
	                saveConfig();
	            }
	    }
	
	public void registerEvents () {
        // The listener's constructor registers itself with the plugin manager, so nothing more is
        // needed here.
        new spam(this);
    }
	public void loadmessages() throws IOException
	{
		messagesFile = new File(getDataFolder(), "messages.yml");
		// Loading a missing file gives an empty configuration, which is then filled below.
		messages = YamlConfiguration.loadConfiguration(messagesFile);
		// Defaults are written only for a new file, so keys missing from an existing messages.yml
		// stay missing.
		if(!messagesFile.exists()) {
		  messages.set("AntiSpam.Prefix", "&6[&4AntiSpam&6] ");
		  messages.set("AntiSpam.nachrichtblacklist", "&4Bitte Achte auf deine Wortwahl");
		  messages.set("AntiSpam.Caps", "&4Bitte Verwende keine Caps!");  
		  messages.set("AntiSpam.spam", "&6Bitte Spame nicht im Chat!");  
		  messages.set("AntiSpam.autokorrektur", "&6Deine kommand wurde Korrigiert, &47 &6zu &4/");
		  messages.save(messagesFile);
		}

	}
}
