// Stand-in for the Bukkit server API: the server's commands by their lower-case names and aliases.
package org.bukkit.command;

import java.util.HashMap;

public class CommandMap extends HashMap<String, Command> {
	public void register(String label, Command command) {
		put(label.toLowerCase(), command);
		for (String alias : command.aliases) put(alias.toLowerCase(), command);
	}
}
