/*
 * Covers the plug-in's lifecycle and its mergedmob command. Enabling writes the bundled config.yml
 * and logs a message, the merge runs every 20 ticks until the plug-in is disabled, help lists
 * entries by the sender's rights, debug is limited to the console and ops, and reload re-reads the
 * file.
 */
package com.welvinia.mergedmob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Scanner;

import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.Test;

class StartAndCommandTest extends StandInServerTest {
    @Test
    void startWritesTheConfigAndSchedulesTheMergeUntilStop() throws Exception {
        Path config = plugins.toPath().resolve("MergedMob/config.yml");
        try (InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
            // The \A delimiter makes Scanner read the whole resource as one token, so the written
            // file must equal it exactly.
            assertEquals(new Scanner(bundled, "UTF-8").useDelimiter("\\A").next(), new String(Files.readAllBytes(config), "UTF-8"));
        }
        assertTrue(logged.contains("MergedMob version 1.0 is Enabled"));
        LivingEntity zombie = spawn("ZOMBIE 0 64 0");
        spawn("ZOMBIE 1 64 0");
        // 19 ticks leave the pair unmerged and the 20th merges them.
        server.tick(19);
        assertNull(zombie.getCustomName());
        server.tick(1);
        assertEquals("2X Zombie", name(zombie));

        server.disablePlugin();
        assertTrue(logged.contains("MergedMob version 1.0 is Disabled"));
        LivingEntity other = spawn("ZOMBIE 10 64 0");
        spawn("ZOMBIE 11 64 0");
        // After disable no merge runs, even over 100 ticks.
        server.tick(100);
        assertNull(other.getCustomName());
    }

    @Test
    void helpShowsTheEntriesTheSenderMayReadOrTheHeader() throws Exception {
        String console = run("/mergedmob help");
        assertTrue(console.startsWith("\u00a7e=== \u00a7aMergedMob \u00a7f1.0 \u00a7e===\n"));
        assertTrue(console.contains("\u00a7b/mergedmob reload"));
        out.reset();
        server.dispatchCommand(server.player, "mergedmob");
        assertTrue(out.toString().contains("\u00a7b/mergedmob help"));
        // The player sees only the entries it may use, and a bare mergedmob shows the help.
        assertFalse(out.toString().contains("reload"));

        // (?s) lets .* run over line breaks, cutting the file from HelpMessages: to its end, so
        // help falls back to the header.
        config("(?s)HelpMessages:.*", "");
        assertEquals("=== \u00a7e[\u00a7aMergedMob Commands List (1.0)\u00a7e] \u00a7r===\n", run("mergedmob"));
    }

    @Test
    void debugIsSwitchedByTheConsoleAndOpsOnly() {
        logged.clear();
        // A player who is not op is ignored and nothing is logged.
        server.dispatchCommand(server.player, "mergedmob debug true");
        assertFalse(MergedMob.DEBUG);
        assertTrue(logged.isEmpty());
        run("mergedmob debug true");
        assertTrue(MergedMob.DEBUG);
        assertTrue(logged.contains("[MergedMob] turned the DEBUG mode true"));
        server.player.setOp(true);
        server.dispatchCommand(server.player, "mergedmob debug false");
        assertFalse(MergedMob.DEBUG);
    }

    @Test
    void reloadRereadsTheConfigForTheConsoleAndPermittedPlayers() throws Exception {
        LivingEntity zombie = spawn("ZOMBIE 0 64 0");
        spawn("ZOMBIE 3 64 0");
        // Changes the name format and widens the zombie radius from 1 to 3, so the zombies 3
        // blocks apart merge as Zombie x2.
        config("&d%number%X &6%type%", "%type% x%number%", "(ZOMBIE:\\s+radius:) 1", "$1 3");
        // out still holds the output of the reload that config ran.
        assertTrue(out.toString().contains("Success: config file is reloaded."));
        tick();
        assertEquals("Zombie x2", name(zombie));

        Files.write(plugins.toPath().resolve("MergedMob/config.yml"), "Mobs: {}".getBytes());
        out.reset();
        server.dispatchCommand(server.player, "mergedmob reload");
        assertEquals("", out.toString());
        // The player's reload did nothing, so the radius of 3 from the earlier reload stands.
        assertEquals(3, MobMerger.getMergeRadius("ZOMBIE"));
        assertEquals("", run("mergedmob unknown"));
    }
}
