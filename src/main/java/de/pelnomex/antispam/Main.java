package de.pelnomex.antispam;

import de.pelnomex.antispam.listener.spam;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public File config;
	public YamlConfiguration yconfig1;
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
	                getConfig().options().copyDefaults(true);
	                saveConfig();
	            }
	    }
	
	public void registerEvents () {
        new spam(this);
    }
	public void loadmessages() throws IOException
	{
		config = new File(getDataFolder(), "messages.yml");
		yconfig1 = YamlConfiguration.loadConfiguration(config);
		if(!config.exists()) {
		  yconfig1.set("AntiSpam.Prefix", "&6[&4AntiSpam&6] ");
		  yconfig1.set("AntiSpam.nachrichtblacklist", "&4Bitte Achte auf deine Wortwahl");
		  yconfig1.set("AntiSpam.Caps", "&4Bitte Verwende keine Caps!");  
		  yconfig1.set("AntiSpam.spam", "&6Bitte Spame nicht im Chat!");  
		  yconfig1.set("AntiSpam.autokorrektur", "&6Deine kommand wurde Korrigiert, &47 &6zu &4/");
		  yconfig1.save(config);
		}

	}
}
