/*
 * Defines a server command whose behaviour is read from a YAML file under the key Commands.<name>.
 * The constructor reads the description and usage text once. execute reloads the file on every
 * call and checks the sender type and the matching ...VersionActive flag, and for players the
 * permission, before running the enabled actions. Each action reads a string list and passes every
 * entry through ColorCodes, variables and playerVariables in that order. It then dispatches the
 * entry as a player command, a console command or a chat message.
 */
package de.calraTec;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class OwnCommand extends BukkitCommand{

	/**
	 * Assigned only after the description and usage message load without an exception; every
	 * config path built below starts from it.
	 */
	String cmdName = "";
	JavaPlugin pl = null;
	File file = null;
	
	public OwnCommand(String cmdName, JavaPlugin plugin, File f) {
		  super(cmdName);
		  try {
			  YamlConfiguration confg = YamlConfiguration.loadConfiguration(f);
			  this.description = confg.getString("Commands." + cmdName + ".description");
			  this.usageMessage = ColorCodes(confg.getString("Commands." + cmdName + ".usageMessage"));
			  this.setAliases(new ArrayList<String>());
			  System.out.println("[" + plugin.getName() + "]Sucsessfully loaded " + cmdName);
			  this.cmdName = cmdName;
			  this.pl = plugin;
			  this.file = f;
		  }catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	void PlayerCommands(String[] args, Player p, YamlConfiguration cfg) {
		List<String> cmds = cfg.getStringList("Commands." + cmdName + ".playerCommands");
		int arglen = cfg.getInt("Commands." + cmdName + ".Arguments");
		for(int i = 0; i < cmds.size(); i++) {
			String cmd = cmds.get(i);
			cmd = ColorCodes(cmd);
			cmd = variables(cmd, args, arglen);
			cmd = playerVariables(cmd, p);
			// Dispatched as the player, so the player's own permissions decide whether each listed
			// command succeeds.
			pl.getServer().dispatchCommand(p, cmd);
		}
	}
	void ConsoleCommands(String[] args, CommandSender s, YamlConfiguration cfg) {
		List<String> cmds = cfg.getStringList("Commands." + cmdName + ".ConsoleCommands");
		int arglen = cfg.getInt("Commands." + cmdName + ".Arguments");
		for(int i = 0; i < cmds.size(); i++) {
			String cmd = cmds.get(i);
			cmd = ColorCodes(cmd);
			cmd = variables(cmd, args, arglen);
			// Placeholders are filled from the caller, but the console runs the command, so a
			// player's name and UUID can reach console commands; a console caller leaves {Player}
			// and {UUID} untouched.
			cmd = playerVariables(cmd, s);
			pl.getServer().dispatchCommand(pl.getServer().getConsoleSender(), cmd);
		}
	}
	void MessageSend(String[] args, CommandSender sender, YamlConfiguration cfg) {
		List<String> msg = cfg.getStringList("Commands." + cmdName + ".Message");
		int arglen = cfg.getInt("Commands." + cmdName + ".Arguments");
		for(int i = 0; i < msg.size(); i++) {
			String text = msg.get(i);
			text = ColorCodes(text);
			text = variables(text, args, arglen);
			text = playerVariables(text, sender);
			sender.sendMessage(text);
		}
	}
	
	// Replaces the placeholders {ARG1}..{ARGn} with the given command arguments
	String variables(String msg, String[] args, int arglen) {
		// Only the first arglen placeholders are tried, and only those with a matching argument:
		// with Arguments 2 and args ["a"], {ARG1} becomes a and {ARG2} stays literal. Colour codes
		// were translated before this step, so an & typed in an argument stays as typed.
		for(int y = 0; y < arglen; y++) {
			if(args.length > y) msg = msg.replace("{ARG" + (y + 1) + "}", args[y]);
		}
		return msg;
	}
	String playerVariables(String msg, CommandSender sender) {
		if(sender instanceof Player) msg = msg.replace("{Player}", sender.getName());
		if(sender instanceof Player) msg = msg.replace("{UUID}", ((Player) sender).getUniqueId().toString());
		return msg;
	}
	String ColorCodes(String msg) {
		msg = msg.replace("&1", "§1");
		msg = msg.replace("&2", "§2");
		msg = msg.replace("&3", "§3");
		msg = msg.replace("&4", "§4");
		msg = msg.replace("&5", "§5");
		msg = msg.replace("&6", "§6");
		msg = msg.replace("&7", "§7");
		msg = msg.replace("&8", "§8");
		msg = msg.replace("&9", "§9");
		msg = msg.replace("&a", "§a");
		msg = msg.replace("&b", "§b");
		msg = msg.replace("&c", "§c");
		msg = msg.replace("&d", "§d");
		msg = msg.replace("&e", "§e");
		msg = msg.replace("&f", "§f");
		// Covers the codes the single replacements above skip: &0, the formatting codes &k to &o
		// and the reset &r; for example "&lHi" becomes "§lHi".
		msg = msg.replaceAll("&([0k-or])", "§$1");
		return msg;
	}
	
	public boolean execute(CommandSender sender, String alias, String[] args) {
		try {
			// Reloaded on each call so edits to the command file apply without registering the
			// command again.
			YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
			if(config== null) {
				return false;
			}
			if(sender instanceof Player && config.getBoolean("Commands." + cmdName + ".playerVersionActive")) {
				Player p = (Player) sender;
				if(p.hasPermission(config.getString("Commands." + cmdName + ".permission"))) {
					if(config.getBoolean("Commands." + cmdName + ".playerCommandsEnabled")) PlayerCommands(args, p, config);
					if(config.getBoolean("Commands." + cmdName + ".ConsoleCommandsEnabled")) ConsoleCommands(args, p, config);
					if(config.getBoolean("Commands." + cmdName + ".sendMessage")) MessageSend(args, p, config);
				}else {
					// Reads the key spelled NoPermissionMsaage, the same key PluginMain writes as
					// a default.
					sender.sendMessage(ColorCodes(config.getString("Commands." + cmdName + ".NoPermissionMsaage")));
				}
				return true;
			}else if(!(sender instanceof Player) && config.getBoolean("Commands." + cmdName + ".consoleVersionActive")){
				if(config.getBoolean("Commands." + cmdName + ".ConsoleCommandsEnabled")) ConsoleCommands(args, sender, config);
				if(config.getBoolean("Commands." + cmdName + ".sendMessage")) MessageSend(args, sender, config);
				return true;
			}else {
				// Reached when the version for this kind of sender is switched off in the file.
				return false;
			}
		}catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
}
