// Stand-in for the Bukkit server API: a command that the server runs by its name.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
	final String name;
	protected String description, usageMessage;
	List<String> aliases = new ArrayList<String>();

	protected Command(String name) {
		this.name = name;
	}

	public void setAliases(List<String> aliases) {
		this.aliases = aliases;
	}

	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
