// Stand-in for the Bukkit server API: a YAML file's values by dotted path, with defaults beneath them; SnakeYAML reads and writes the YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class YamlConfiguration {
	Map<String, Object> values = new LinkedHashMap<>(), defaults = new LinkedHashMap<>();
	String header = "";
	boolean copyDefaults;

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			Map<String, Object> values = new Yaml().load(Files.readString(file.toPath()));
			// Every IOException is dropped silently, and malformed YAML throws, where Bukkit logs
			// both and returns an empty configuration.
			if (values != null) config.values = values;
		} catch (IOException e) {}
		return config;
	}

	public YamlConfiguration options() {
		return this;
	}

	public void header(String header) {
		this.header = header.replaceAll("(?m)^", "# ") + "\n";
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	public void addDefault(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> map = defaults;
		for (int i = 0; i < keys.length - 1; i++) map = (Map<String, Object>) map.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
		map.put(keys[keys.length - 1], value);
	}

	public void save(File file) throws IOException {
		if (copyDefaults) merge(values, defaults);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), header + new Yaml(options).dump(values));
	}

	static void merge(Map<String, Object> into, Map<String, Object> from) {
		from.forEach((key, value) -> {
			Object old = into.putIfAbsent(key, value);
			if (old instanceof Map && value instanceof Map) merge((Map<String, Object>) old, (Map<String, Object>) value);
		});
	}

	static Object get(Object node, String path) {
		for (String key : path.split("\\.")) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		return node;
	}

	Object get(String path) {
		Object value = get(values, path);
		return value != null ? value : get(defaults, path);
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		// Every element is kept via String.valueOf, nulls as "null", whereas Bukkit keeps only
		// strings and primitive wrappers.
		if (get(path) instanceof List<?> values) for (Object value : values) list.add(String.valueOf(value));
		return list;
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}
}
