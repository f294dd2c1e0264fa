// Stand-in for the Bukkit server API: the chat colours the plug-in uses, as text "§" and their code.
package org.bukkit;

public enum ChatColor {
	BLUE('9'), RED('c'), YELLOW('e'), GREEN('a'), AQUA('b');

	final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
