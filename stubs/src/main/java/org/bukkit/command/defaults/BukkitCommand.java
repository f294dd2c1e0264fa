// Stand-in for the Bukkit server API: the base of commands that a plug-in registers itself.
package org.bukkit.command.defaults;

import org.bukkit.command.Command;

public abstract class BukkitCommand extends Command {
	protected BukkitCommand(String name) {
		super(name);
	}
}
