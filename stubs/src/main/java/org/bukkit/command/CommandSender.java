// Stand-in for the Bukkit server API: the console or a player; a message to it is printed with its name.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	default void sendMessage(String message) {
		System.out.println(getName() + " <- " + message);
	}
}
