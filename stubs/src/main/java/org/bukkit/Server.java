// Stand-in for the Bukkit server: loads the plug-in that plugin.yml names, enables it and runs the commands typed on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	CommandMap commandMap = new CommandMap();
	CommandSender console = () -> "CONSOLE";
	JavaPlugin plugin;

	public Server() throws Exception {
		Bukkit.server = this;
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
		plugin.init(description, new File("plugins", description.getName()));
		for (String name : description.getCommands()) commandMap.register(name, new Command(name) {
			public boolean execute(CommandSender sender, String label, String[] args) {
				// Calls onCommand directly; Bukkit's PluginCommand also checks the plugin.yml
				// permission and sends the usage text when onCommand returns false.
				return plugin.onCommand(sender, this, label, args);
			}
		});
		plugin.onEnable();
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		System.out.println(sender.getName() + " issued: /" + commandLine);
		String[] words = commandLine.trim().split(" +");
		Command command = commandMap.get(words[0].toLowerCase());
		if (command != null) return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		sender.sendMessage("Unknown command: " + words[0]);
		return false;
	}

	// A line "@NAME PERMS COMMAND ARGS..." runs as the player NAME holding the comma-separated PERMS ("-" for none); "stop" ends.
	public void run(BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			if (!line.startsWith("@")) dispatchCommand(console, line);
			else {
				String[] words = line.substring(1).split(" +", 3);
				dispatchCommand(new Player(words[0], Arrays.asList(words[1].split(","))), words[2]);
			}
		}
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		new Server().run(new BufferedReader(new InputStreamReader(System.in)));
	}
}
