package de.calraTec;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Starts the plug-in as the stand-in server does and types commands into it; runs in target/run.
class PluginMainTest {
	/**
	 * Relative to the working directory; the server uses plugins/<name from plugin.yml> as the
	 * data folder, so these paths match only while that name is OwnCommand.
	 */
	static final Path CONFIG = Path.of("plugins/OwnCommand/config.yml"), COMMANDS = Path.of("plugins/OwnCommand/commands.yml");
	/**
	 * Has no Arguments key, so {ARG2} is filled through the plug-in's default, which the enable
	 * test sees written as 2.
	 */
	static final String HI = "Commands:\n  hi:\n    playerVersionActive: true\n    consoleVersionActive: true\n"
			+ "    NoPermissionMsaage: '&4No'\n    playerCommandsEnabled: true\n    playerCommands: ['say {ARG1}']\n"
			+ "    ConsoleCommandsEnabled: true\n    ConsoleCommands: ['give {Player} {ARG2}']\n"
			+ "    sendMessage: true\n    Message: ['&aHi {Player} {UUID} {ARG1}']\n";
	PrintStream stdout = System.out;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	void start(String activeCommands, String commands) throws Exception {
		Files.createDirectories(CONFIG.getParent());
		Files.writeString(CONFIG, "ActiveCommands: [" + activeCommands + "]");
		Files.writeString(COMMANDS, commands);
		out.reset();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// The constructor already enables the plug-in, so output must be redirected first to catch
		// the enable line.
		server = new Server();
	}

	String type(String lines) throws Exception {
		// run reads until the input ends, then disables the plug-in, so the disable line closes
		// each result.
		server.run(new BufferedReader(new StringReader(lines)));
		return out.toString("UTF-8");
	}

	@AfterEach
	void restore() {
		System.setOut(stdout);
	}

	@Test
	void enableWritesConfigsAndRegistersCommands() throws Exception {
		start("hi", "");
		String log = type("hi");
		// The plug-in rewrote the file in block style under a header, so the written list [hi]
		// comes back as "- hi".
		assertTrue(Files.readString(CONFIG).startsWith("# Configuration of OwnCommand\n#  Insert the commands here\nActiveCommands:\n- hi"));
		assertTrue(Files.readString(COMMANDS).matches("Commands:\n  hi:\n    Arguments: 2\n(    \\w+: .+\n){12}"));
		assertTrue(log.contains("[INFO] [OwnCommand]Plugin enabled\nCONSOLE issued: /hi\n[INFO] [OwnCommand]Plugin disabled"));
	}

	@Test
	void listShowsActiveCommands() throws Exception {
		start("hi, bye", "");
		assertTrue(type("command list").contains("§9 There are §c2§9 commands creataed with §eOwnCommand§9:\nCONSOLE <- - §ahi\nCONSOLE <- - §abye\n"));
		start("", "");
		assertTrue(type("command list").contains("CONSOLE <- §cThere are no active commands by OwnCommand\n"));
	}

	@Test
	void reloadWritesDefaultsOfNewCommands() throws Exception {
		start("hi", "");
		// Changed behind the running plug-in, so only the reload picks up bye, whose defaults must
		// then show up in commands.yml.
		Files.writeString(CONFIG, "ActiveCommands: [hi, bye]");
		assertTrue(type("command reload").contains("CONSOLE <- Config reloaded"));
		assertTrue(Files.readString(COMMANDS).contains("  bye:\n    Arguments: 2\n"));
	}

	@Test
	void helpNamesPluginAuthorAndVersion() throws Exception {
		start("", "");
		assertTrue(type("command").contains("§e/command reload§b to relaod the config\nCONSOLE <- §e/command list§b to get a list of the commands\n"
				+ "CONSOLE <- §aOwnCommand, by calraTec. Version: 1.0\n"));
	}

	@Test
	void playerRunsCustomCommand() throws Exception {
		start("hi", HI);
		assertTrue(type("@Steve commands.hi hi a b").contains("Steve issued: /say a\nSteve <- Unknown command: say\nCONSOLE issued: /give Steve b\n"
				+ "CONSOLE <- Unknown command: give\nSteve <- §aHi Steve " + new Player("Steve", List.of()).getUniqueId() + " a\n"));
	}

	@Test
	void consoleRunsCustomCommand() throws Exception {
		start("hi", HI);
		String log = type("hi a b");
		// From the console no player command runs, and {Player} and {UUID} stay as written.
		assertTrue(log.contains("CONSOLE issued: /hi a b\nCONSOLE issued: /give {Player} b\nCONSOLE <- Unknown command: give\nCONSOLE <- §aHi {Player} {UUID} a\n"));
	}

	@Test
	void refusesWithoutPermissions() throws Exception {
		start("hi", HI);
		// "-" leaves Alex with the one permission "-", and commands.other is not commands.hi.
		String log = type("@Alex - command list\n@Alex commands.other hi a b");
		assertTrue(log.contains("Alex <- You don't have Permission to execute this command\n"));
		assertTrue(log.contains("Alex issued: /hi a b\nAlex <- §4No\n[INFO]"));
	}

	@Test
	void inactiveVersionsDoNothing() throws Exception {
		start("hi", HI.replace("Active: true", "Active: false"));
		assertTrue(type("@Steve commands.hi hi a b\nhi a b").endsWith("Steve issued: /hi a b\nCONSOLE issued: /hi a b\n[INFO] [OwnCommand]Plugin disabled\n"));
	}

	@Test
	void unmatchedPlaceholdersStayAsWritten() throws Exception {
		start("hi", HI);
		assertTrue(type("@Steve commands.hi hi a").contains("CONSOLE issued: /give Steve {ARG2}\n"));
		// Arguments: 1 leaves {ARG2} unfilled even though b is given.
		start("hi", HI.replace("hi:\n", "hi:\n    Arguments: 1\n"));
		assertTrue(type("@Steve commands.hi hi a b").contains("CONSOLE issued: /give Steve {ARG2}\n"));
	}
}
