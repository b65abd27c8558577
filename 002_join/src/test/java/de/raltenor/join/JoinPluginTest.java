/*
 * Checks the plug-in's Main from outside by feeding StandInServer typed lines and reading back
 * what it prints. start prepares plugins/JoinAndQuit002/config.yml (deleted, or holding the given
 * YAML), builds a fresh server over the out buffer and loads the plug-in from target/classes; type
 * then sends lines and returns everything printed since that start. Each expectation is the
 * server's prefix followed by the plug-in's colour-translated text.
 */
package de.raltenor.join;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
 * Runs part 002 in the stand-in server as a server owner would: typed lines in, printed lines out.
 */
class JoinPluginTest {

    /**
     * A relative path, so all tests share one file under the working directory; start clears it
     * before each server is built.
     */
    private static final Path CONFIG = Paths.get("plugins", "JoinAndQuit002", "config.yml");

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;
    private Main main;

    /** Starts the server with the plug-in; the config file holds config, or is missing when it is null. */
    private void start(String config) throws Exception {
        Files.deleteIfExists(CONFIG);
        if (config != null) {
            Files.createDirectories(CONFIG.getParent());
            Files.write(CONFIG, config.getBytes(StandardCharsets.UTF_8));
        }
        // Only output since this start counts, so a test that starts twice can match the second
        // transcript exactly.
        out.reset();
        // Autoflush and UTF-8 put each printed line into out at once and in the encoding that type
        // decodes, keeping § intact.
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

    @Test
    void joinQuitAndKickUseTheTemplatesUnlessSwitchedOff() throws Exception {
        start(null);
        String output = type("join Alice", "quit Alice", "kick Alice");
        assertTrue(output.contains("broadcast: §eAlice §ajoined the server.\n"), output);
        assertTrue(output.contains("broadcast: §eAlice §cleft the server.\n"), output);
        assertTrue(output.contains("broadcast: §eAlice §cwas kicked (Alice).\n"), output);

        // A new server and plug-in with a file holding only Join.Enable false: the server's own
        // join text is then expected to pass through unchanged.
        start("Messages:\n  Join:\n    Enable: false\n");
        assertEquals("broadcast: Alice joined the game\n", type("join Alice"));
    }

    @Test
    void deathByCauseUsesItsTemplateWithNewLines() throws Exception {
        start("DeathMessages:\n  Messages:\n    Drowned: '&9%Player%\\nsank\\\\nin&nlwater'\n");
        // DROWNING uses the file's template, while CONTACT and a death with no recorded damage are
        // expected to keep the server's own text.
        assertEquals("broadcast: §9Alice\nsank\nin\nwater\nbroadcast: Alice died\nbroadcast: Bob died\n",
                type("death Alice DROWNING", "death Alice CONTACT", "death Bob"));

        start("DeathMessages:\n  Enable: false\n");
        assertEquals("broadcast: Alice died\n", type("death Alice DROWNING"));
    }

    @Test
    void deathByMobTellsSkeletonTypesApart() throws Exception {
        start(null);
        // The fifth word picks the skeleton type, so the same mob name is expected to read as a
        // skeleton or a wither skeleton.
        assertEquals("broadcast: §cAlice was slain by a skeleton.\nbroadcast: §cAlice was slain by a wither skeleton.\n",
                type("death Alice ENTITY_ATTACK SKELETON NORMAL", "death Alice ENTITY_ATTACK SKELETON WITHER"));
    }

    @Test
    void deathByPlayerNamesKillerAndItem() throws Exception {
        start(null);
        assertTrue(type("join Bob", "hold Bob DIAMOND_SWORD", "death Alice ENTITY_ATTACK Bob")
                .endsWith("broadcast: §cAlice was slain by Bob with DIAMOND SWORD.\n"));
    }

    @Test
    void loadConfigWritesDeletedKeysBack() throws Exception {
        start(null);
        Files.write(CONFIG, "Messages:\n  JoinMessage: edited\n".getBytes(StandardCharsets.UTF_8));
        main.loadConfig();
        String config = new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8);
        assertTrue(config.contains("JoinMessage: edited") && config.contains("KickMessage:"), config);
    }

    @Test
    void logSendsTheConsoleThePrefixedMessage() throws Exception {
        start(null);
        Main.log("Hello");
        // type with no lines only returns the transcript, here just the console line that log
        // printed.
        assertEquals("console: §9[§bCSM§9] §eHello\n", type());
    }
}
