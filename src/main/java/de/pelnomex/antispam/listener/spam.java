/*
 * Filters player chat according to boolean config switches. Each message may first be
 * autocorrected when it starts with '7', and processing then continues. Next come a caps check, a
 * blacklist check and a per-player cooldown. If Permissions is on, these filters apply only to
 * players without AntiSpam.Spam; if it is off, the else branch applies the same filters to
 * everyone. The cooldown list is shared across all events and is emptied by delayed scheduler
 * tasks.
 */
package de.pelnomex.antispam.listener;

import de.pelnomex.antispam.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class spam implements Listener {

    public String upperCase;
    String nachricht;
    /**
     * Holds the names of players who sent a message in the last 50 ticks. Each name is removed by
     * its own scheduled task.
     */
    ArrayList<String> cooldown = new ArrayList<String>();
    private Main plugin;

    public spam(Main plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    @EventHandler
    public void onChat(PlayerChatEvent e){
    	Player p = e.getPlayer();
    	// A message starting with '7' is treated as a mistyped '/' and run as a command
    	if(plugin.getConfig().getBoolean("autokorrektur")) {
    	String msg = e.getMessage();
    	if(e.getMessage().startsWith("7")) {
    		// The message is cancelled from chat, but handling goes on, so the cooldown below
    		// still counts it.
    		e.setCancelled(true);
    		String prefix = plugin.messages.getString("AntiSpam.Prefix");
    		String autokorrektur = plugin.messages.getString("AntiSpam.autokorrektur");
    		p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix) + ChatColor.translateAlternateColorCodes('&', autokorrektur));
    		msg.replace('7', '/');
    		// For example, "7spawn" runs the command "spawn": the leading character is dropped by
    		// substring(1).
    		p.performCommand(msg.substring(1));
    		// Writes a console line in the style of the server's own command log.
    		System.out.println(p.getName() + " issued server command: /" + msg.substring(1));
    	}
    	}
    	// Holders of AntiSpam.Spam skip all the filters below only while this switch is on.
    	if(plugin.getConfig().getBoolean("Permissions")) {
    		if(!p.hasPermission("AntiSpam.Spam")) {
            	String msg = e.getMessage();
            	//AntiCaps
            	if(plugin.getConfig().getBoolean("Caps") && msg == msg.toUpperCase()) {
            		String prefix = plugin.messages.getString("AntiSpam.Prefix");
            		String caps = plugin.messages.getString("AntiSpam.Caps");
            		p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix) + ChatColor.translateAlternateColorCodes('&', caps));
            		// The blacklist check reads e.getMessage(), so it sees this lowercased text.
            		e.setMessage(msg.toLowerCase());
            		}
                //Blacklist
            	if(plugin.getConfig().getBoolean("Blacklist")) {
            		// Each word is a case-sensitive substring test. Every matching word sends its
            		// own notice, and the loop does not stop after a match.
            		for (final String wort : plugin.getConfig().getStringList("Verboten")) {
            		if (e.getMessage().contains(wort)) { 
            			e.setCancelled(true);
            			String prefix = plugin.messages.getString("AntiSpam.Prefix");
                		String nachrichtblacklist = plugin.messages.getString("AntiSpam.nachrichtblacklist");
                		p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix) + ChatColor.translateAlternateColorCodes('&', nachrichtblacklist));
            		}
            		}
            	}
            	//Spamoff: one message per player every 50 ticks
            	if(!cooldown.contains(p.getName())) {
            		// This also starts for messages that were cancelled above, since cancelling
            		// does not end the handler.
            		cooldown.add(p.getName());
            		// After 50 ticks, about 2.5 seconds at 20 ticks per second, the player may
            		// chat again.
            		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                        public void run() {
                            cooldown.remove(p.getName());
                        }
                    }, 50L);
            		}else{
            			// A repeat message inside the window is dropped without scheduling a new
            			// task, so the window is not extended.
            			e.setCancelled(true);
            			String prefix = plugin.messages.getString("AntiSpam.Prefix");
                		String spam1 = plugin.messages.getString("AntiSpam.spam");
                		p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix) + ChatColor.translateAlternateColorCodes('&', spam1));
            	}
    		
    	}
    }else{
    	// The same caps, blacklist and cooldown filters as above, applied to every player.
    	String msg = e.getMessage();
    	if(plugin.getConfig().getBoolean("Caps") && msg == msg.toUpperCase()) {
    		String prefix = plugin.messages.getString("AntiSpam.Prefix");
    		String caps = plugin.messages.getString("AntiSpam.Caps");
    		p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix) + ChatColor.translateAlternateColorCodes('&', caps));
    		e.setMessage(msg.toLowerCase());
    		}
        //Blacklist
    	if(plugin.getConfig().getBoolean("Blacklist")) {
    		for (final String wort : plugin.getConfig().getStringList("Verboten")) {
    		if (e.getMessage().contains(wort)) { 
    			e.setCancelled(true);
    			String prefix = plugin.messages.getString("AntiSpam.Prefix");
        		String nachrichtblacklist = plugin.messages.getString("AntiSpam.nachrichtblacklist");
        		p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix) + ChatColor.translateAlternateColorCodes('&', nachrichtblacklist));
    		}
    		}
    	}
    	//Spamoff: one message per player every 50 ticks
    	if(!cooldown.contains(p.getName())) {
    		cooldown.add(p.getName());
    		// Runs on the main server thread after 50 ticks and frees the player's name.
    		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                    cooldown.remove(p.getName());
                }
            }, 50L);
    		}else{
    			// A second message within the window is cancelled, and the spam notice is sent.
    			e.setCancelled(true);
    			String prefix = plugin.messages.getString("AntiSpam.Prefix");
        		String spam1 = plugin.messages.getString("AntiSpam.spam");
        		p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix) + ChatColor.translateAlternateColorCodes('&', spam1));
    	}
    }
    }
}
