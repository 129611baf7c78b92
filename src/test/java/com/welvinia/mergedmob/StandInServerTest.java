/*
 * Base for the plug-in tests. Before each test it clears DEBUG and hooks one log handler into the
 * Minecraft and MergedMob loggers. It then starts a CraftServer whose console writes into out and
 * enables MergedMob in a temporary plugins folder; the handler is unhooked after each test. The
 * helpers wrap console lines: run returns only what its own lines printed, spawn reads the printed
 * entity id, and config edits config.yml and then reloads it.
 */
package com.welvinia.mergedmob;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.Main;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.entity.Entity;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server with the plug-in, as the console start does, in a fresh plugins folder. */
abstract class StandInServerTest {
    /**
     * JUnit gives each test a new empty directory, so each start writes the bundled config afresh.
     */
    @TempDir
    File plugins;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final List<String> logged = new ArrayList<String>();
    private final Handler logHandler = new Handler() {
        public void publish(LogRecord record) {
            logged.add(record.getMessage());
        }

        public void flush() {
        }

        public void close() {
        }
    };
    CraftServer server;
    MergedMob plugin;

    @BeforeEach
    void start() throws Exception {
        // DEBUG is static and a test may leave it on, so each start clears it.
        MergedMob.DEBUG = false;
        Logger.getLogger("Minecraft").addHandler(logHandler);
        Logger.getLogger("MergedMob").addHandler(logHandler);
        server = new CraftServer(new PrintStream(out, true));
        plugin = (MergedMob) server.enablePlugin(plugins);
    }

    @AfterEach
    void removeLogHandler() {
        // Loggers outlive the test, so a handler left attached would feed later messages into an
        // old list.
        Logger.getLogger("Minecraft").removeHandler(logHandler);
        Logger.getLogger("MergedMob").removeHandler(logHandler);
    }

    /** Runs console lines; returns what they printed. */
    String run(String... lines) {
        out.reset();
        for (String line : lines) Main.execute(server, line);
        return out.toString();
    }

    CraftLivingEntity spawn(String arguments) {
        // The spawn line must print just the entity id; anything else fails in parseInt.
        return (CraftLivingEntity) server.getEntity(Integer.parseInt(run("spawn " + arguments).trim()));
    }

    /** One merge interval of the default config. */
    void tick() {
        server.tick(20);
    }

    List<Entity> entities(String world) {
        return server.getWorld(world).getEntities();
    }

    static String name(Entity entity) {
        return ChatColor.stripColor(entity.getCustomName());
    }

    /** Edits plugins/MergedMob/config.yml, each regex to its replacement, then runs "mergedmob reload". */
    void config(String... regexAndReplacement) throws IOException {
        Path file = plugins.toPath().resolve("MergedMob/config.yml");
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        // replaceAll reads each first string as a regex and $1 in the second as its group, so
        // literal brackets need escaping; an odd count of strings throws on the last one.
        for (int i = 0; i < regexAndReplacement.length; i += 2)
            text = text.replaceAll(regexAndReplacement[i], regexAndReplacement[i + 1]);
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
        run("mergedmob reload");
    }
}
