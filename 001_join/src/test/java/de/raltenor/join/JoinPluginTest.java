package de.raltenor.join;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

/**
 * Runs part 001 in the stand-in server as a server owner would: typed lines in, printed lines out.
 */
class JoinPluginTest {
	
	private static final Path CONFIG = Paths.get("plugins", "JoinAndQuit001", "config.yml");
	
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;
	Main main;
	
	/** Starts the server with the plug-in; the config file holds config, or is missing when it is null. */
	private void start(String config) throws Exception {
		Files.deleteIfExists(CONFIG);
		if (config != null) {
			Files.createDirectories(CONFIG.getParent());
			Files.write(CONFIG, config.getBytes(StandardCharsets.UTF_8));
		}
		out.reset();
		server = new StandInServer(new PrintStream(out, true, "UTF-8"));
		main = (Main) server.load(Paths.get("target/classes"));
	}
	
	/** Types the lines and returns all that the server has printed since the start. */
	private String type(String... lines) throws Exception {
		for (String line : lines) {
			server.handle(line);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
	
	@Test
	void enablingWritesEveryDefaultKey() throws Exception {
		start(null);
		server.stop();
		try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
			assertEquals((Object) new Yaml().load(defaults), new Yaml().load(new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8)));
		}
	}
}
