/*
 * Keeps a list of command names under ActiveCommands in config.yml and writes a block of default
 * settings for each name into commands.yml. At enable time it registers one OwnCommand per name in
 * the server's command map. The plugin's own command offers list and reload. reload rewrites the
 * defaults but registers nothing, so a newly added name becomes usable only after onEnable runs
 * again.
 */
package de.calraTec;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginMain extends JavaPlugin {

	
	/**
	 * Prepares both files; called from onEnable and from the reload subcommand.
	 */
	void cfg() {
		this.reloadConfig();
		this.getConfig().addDefault("ActiveCommands", new ArrayList<String>());
		this.getConfig().options().header("Configuration of " + this.getName() + "\n Insert the commands here");
		this.getConfig().options().copyDefaults(true);
		saveConfig();
		try {
			// The same path onEnable later hands to every OwnCommand, so both sides read one file.
			File commandFile = new File("plugins//" + this.getName() + "//commands.yml");
			if(!commandFile.exists()) {
				commandFile.createNewFile();
			}
			
			
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(commandFile);
			List<String> cmds = this.getConfig().getStringList("ActiveCommands");
			for(int i = 0; i < cmds.size(); i++) {
				// With addDefault plus copyDefaults only missing keys are filled, so settings
				// already edited in the file are kept; a name such as spawn gets permission
				// commands.spawn and usage /spawn.
				cfg.addDefault("Commands." + cmds.get(i) + ".Arguments", 2);
				cfg.addDefault("Commands." + cmds.get(i) + ".consoleVersionActive", false);
				cfg.addDefault("Commands." + cmds.get(i) + ".playerVersionActive", false);
				cfg.addDefault("Commands." + cmds.get(i) + ".description", "Command:" + cmds.get(i));
				cfg.addDefault("Commands." + cmds.get(i) + ".permission", "commands." + cmds.get(i));
				cfg.addDefault("Commands." + cmds.get(i) + ".usageMessage", "/" + cmds.get(i));
				cfg.addDefault("Commands." + cmds.get(i) + ".NoPermissionMsaage", "&4You don't have permission to execute this command");
				cfg.addDefault("Commands." + cmds.get(i) + ".ConsoleCommands", new ArrayList<String>());
				cfg.addDefault("Commands." + cmds.get(i) + ".ConsoleCommandsEnabled", false);
				cfg.addDefault("Commands." + cmds.get(i) + ".playerCommands", new ArrayList<String>());
				cfg.addDefault("Commands." + cmds.get(i) + ".playerCommandsEnabled", false);
				cfg.addDefault("Commands." + cmds.get(i) + ".Message", new ArrayList<String>());
				cfg.addDefault("Commands." + cmds.get(i) + ".sendMessage", false);
			}
			cfg.options().copyDefaults(true);
			cfg.save(commandFile);
		}catch (Exception e) {
			
		}
	}
	
	@Override
	public void onEnable() {
		cfg();
		List<String> cmds = this.getConfig().getStringList("ActiveCommands");
		for(int i = 0; i < cmds.size(); i++) {
			try {
				// The server's command map is not exposed by the API, so it is read via reflection
				Field bukkitCommandMap = Bukkit.getServer().getClass().getDeclaredField("commandMap");
		        bukkitCommandMap.setAccessible(true);
		        CommandMap commandMap = (CommandMap) bukkitCommandMap.get(Bukkit.getServer());
		        // The command name doubles as the fallback prefix, so a command spawn can also be
		        // typed as spawn:spawn. A failure for one name is caught inside the loop, and the
		        // remaining names are still registered.
		        commandMap.register(cmds.get(i), new OwnCommand(cmds.get(i), this, new File("plugins//" + this.getName() + "//commands.yml")));
		    } catch (Exception e) {}
		}
		getLogger().info("[" + this.getName() + "]Plugin enabled");
		
	}
	@Override
	public void onDisable() {
		
		getLogger().info("[" + this.getName() + "]Plugin disabled");
	}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Players need own.commands, while the console always gets through.
		if(sender instanceof Player) {
			if(((Player) sender).hasPermission("own.commands")) command(sender, args); else sender.sendMessage("You don't have Permission to execute this command");
		}else {
			command(sender, args);
		}
		// Always true, so Bukkit never prints the usage line from the plugin description.
		return true;
	}
	
	void command(CommandSender sender, String args[]) {
		// Exactly one argument selects list or reload; any other single word does nothing, and any
		// other argument count prints the help text.
		if(args.length==1) {
			if(args[0].equalsIgnoreCase("list")) {
				try {
					List<String> cmds = this.getConfig().getStringList("ActiveCommands");
					if(cmds.size()!=0) {
						sender.sendMessage(ChatColor.BLUE + " There are " + ChatColor.RED + cmds.size() + ChatColor.BLUE + " commands creataed with " + ChatColor.YELLOW + this.getName() + ChatColor.BLUE + ":");
						for(int i = 0; i < cmds.size(); i++) {
							sender.sendMessage("- " + ChatColor.GREEN + cmds.get(i));
						}
					}else {
						sender.sendMessage(ChatColor.RED + "There are no active commands by " + this.getName());
					}
				}catch (Exception e) {}
			}else if(args[0].equalsIgnoreCase("reload")) {
				cfg();
				sender.sendMessage("Config reloaded");
			}

		}else{
			sender.sendMessage(ChatColor.YELLOW + "/command reload" + ChatColor.AQUA + " to relaod the config");
			sender.sendMessage(ChatColor.YELLOW + "/command list" + ChatColor.AQUA + " to get a list of the commands");
			// Shows the first author listed in the plugin description.
			sender.sendMessage(ChatColor.GREEN + this.getName() + ", by " + this.getDescription().getAuthors().get(0) + ". Version: " + this.getDescription().getVersion());
		}
	}
}
