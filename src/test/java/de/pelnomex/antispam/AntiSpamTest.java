/*
 * Runs the plugin's Main on the stub server. Each test gets a new temporary data folder, a server
 * that prints into a byte buffer with "Op" as its only operator, and a plugin enabled on both.
 * Tests send chat through server.chat, then check the returned event for cancellation or a
 * rewritten message. They also search the buffered output for replies, commands run and the
 * tick-based cooldown.
 */
package de.pelnomex.antispam;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class AntiSpamTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Constructing it also sets Bukkit's static server, so tasks the plugin schedules advance only
	 * with this test's tick() calls.
	 */
	private Server server = new Server(new PrintStream(out), List.of("Op"));
	private Main plugin = new Main();

	@Before
	public void enable() {
		plugin.enable(server, folder.getRoot());
	}

	private PlayerChatEvent chat(String player, String message) throws Exception {
		return server.chat(new Player(server, player), message);
	}

	private void told(String text) {
		// Searches everything printed so far, so neither the order nor which chat produced the
		// text is checked.
		assertTrue(out.toString().contains(text));
	}

	@Test
	public void enableWritesConfigAndMessagesAndReadsThemBack() throws Exception {
		String config = Files.readString(new File(folder.getRoot(), "config.yml").toPath());
		assertTrue(config.contains("Permissions: true") && config.contains("- noob"));
		File messages = new File(folder.getRoot(), "messages.yml");
		assertTrue(Files.readString(messages.toPath()).contains("Caps: '&4Bitte Verwende keine Caps!'"));
		// A new Main on the same folder must load this edited file and not overwrite it with
		// defaults.
		Files.writeString(messages.toPath(), "AntiSpam:\n  Caps: Klein!\n");
		plugin = new Main();
		enable();
		assertEquals("Klein!", plugin.messages.getString("AntiSpam.Caps"));
	}

	@Test
	public void autocorrectRunsTheRestAsCommand() throws Exception {
		assertTrue(chat("Steve", "7help").isCancelled());
		told("Korrigiert");
		told("Steve ran /help");
	}

	@Test
	public void onlyAllCapsAreLowered() throws Exception {
		assertEquals("hallo welt", chat("Alex", "HALLO WELT").getMessage());
		told("to Alex: ");
		told("keine Caps!");
		assertEquals("Hallo", chat("Bob", "Hallo").getMessage());
	}

	@Test
	public void blacklistedWordIsCancelled() throws Exception {
		assertTrue(chat("Bob", "du noob").isCancelled());
		told("Wortwahl");
	}

	@Test
	public void secondMessageWithin50TicksIsCancelled() throws Exception {
		assertFalse(chat("Eve", "hallo").isCancelled());
		// The first message is at tick 0; after 49 ticks Eve is still blocked, and the 50th tick
		// frees her.
		for (int i = 0; i < 49; i++) {
			server.tick();
		}
		assertTrue(chat("Eve", "nochmal").isCancelled());
		told("Spame");
		server.tick();
		assertFalse(chat("Eve", "wieder da").isCancelled());
	}

	@Test
	public void permissionSkipsChecksOnlyWhenEnabled() throws Exception {
		assertEquals("GROSS", chat("Op", "GROSS").getMessage());
		assertFalse(chat("Op", "noob").isCancelled());
		// The value is changed in memory only and not saved, so the next chat must read the new
		// value.
		plugin.getConfig().set("Permissions", false);
		assertTrue(chat("Op", "du noob").isCancelled());
	}
}
