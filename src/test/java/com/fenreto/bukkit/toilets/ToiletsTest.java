/*
 * Drives the plugin end to end on the in-memory server. Each test can write a config.yml into a
 * temporary plugins folder and loads the plugin from the test classpath. It then joins players,
 * places blocks, clicks and advances ticks. Finally it checks need counts, chat messages, world
 * blocks, the saved file and captured log lines. JUnit builds a new instance per test, so every
 * test gets its own server, world, scheduler and log list.
 */
package com.fenreto.bukkit.toilets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class ToiletsTest
{
    /**
     * A small config so warnings and bursts come within a few need steps of 20 ticks each: the
     * bladder warns at tick 40 and bursts at 60, and the bowel warns at 80 and bursts at 100.
     */
    private static final String SMALL = "bladder: {warning: 2, burst: 3}\nbowel: {warning: 4, burst: 5}\ncooldown: 60\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Server server = new Server();
    private final World world = server.getWorld();
    private final List<String> log = new ArrayList<String>();
    private Toilets plugin;

    private File config()
    {
        return new File(folder.getRoot(), "Toilets/config.yml");
    }

    private void enable(String config) throws Exception
    {
        // The file must exist before loading, because the config is read as the plugin is
        // initialised; null means a first start with no file.
        if (config != null)
        {
            config().getParentFile().mkdir();
            Files.write(config().toPath(), config.getBytes());
        }
        // The filter is set before loading so the enable message is caught, and since add returns
        // true, records are still logged.
        Toilets.log.setFilter(record -> log.add(record.getMessage()));
        plugin = (Toilets) server.loadPlugin(getClass().getClassLoader(), folder.getRoot());
    }

    @After
    public void removeFilter()
    {
        // Toilets.log is static, so a filter left in place would outlive this test.
        Toilets.log.setFilter(null);
    }

    private void ticks(int count)
    {
        server.getScheduler().runTicks(count);
    }

    private static void assertLastMessage(Player player, ChatColor color, String start)
    {
        // ChatColor prints as the section sign plus its code, so it forms the prefix.
        assertTrue(player.messages.get(player.messages.size() - 1).startsWith(color + start));
    }

    @Test
    public void enableTracksKnownPlayersAndSchedulesNeeds() throws Exception
    {
        // Alex joins before the plugin exists, so no join event reaches it; tracking him must come
        // from enable itself.
        Player alex = server.join("Alex", 0, 1, 0);
        enable(null);
        assertTrue(log.contains("[Toilets] *hisss* - the tank is filling - plugin enabled!"));
        // The need task first fires at tick 20: at tick 19 the bladder is still 0, and at tick 20
        // both counts are 1.
        ticks(19);
        assertEquals(0, plugin.getBladder(alex));
        ticks(1);
        assertEquals(1, plugin.getBladder(alex));
        assertEquals(1, plugin.getBowel(alex));
    }

    @Test
    public void firstEnableWritesDefaults() throws Exception
    {
        enable(null);
        assertEquals("{blocks={toilet=42}, bladder={warning=180, burst=300}, bowel={warning=600, burst=900}, cooldown=60}",
                new Yaml().load(new FileInputStream(config())).toString());
    }

    @Test
    public void editedConfigIsReadAndKept() throws Exception
    {
        // Only cooldown is in the file, so the bladder burst falls back to the jar default of 300.
        enable("cooldown: 5\n");
        assertEquals(5, plugin.config.getCooldownTime());
        assertEquals(300, plugin.config.getBladderBurstTime());
        server.stop();
        assertEquals("cooldown: 5\n", new String(Files.readAllBytes(config().toPath())));
    }

    @Test
    public void disableWritesMissingConfig() throws Exception
    {
        enable(null);
        config().delete();
        server.stop();
        assertTrue(config().exists());
        assertTrue(log.contains("[Toilets] *flush* - plugin disabled!"));
    }

    @Test
    public void needsGrowToWarnings() throws Exception
    {
        enable(SMALL);
        Player alex = server.join("Alex", 0, 1, 0);
        ticks(40);
        assertEquals(1, alex.messages.size());
        assertLastMessage(alex, ChatColor.YELLOW, "You feel a wave in your bladder");
        ticks(40);
        // By tick 80 the bladder has burst at 60 and the bowel has reached 4, so the third message
        // is the bowel warning.
        assertEquals(3, alex.messages.size());
        assertLastMessage(alex, ChatColor.YELLOW, "You feel a disgusting mess");
    }

    @Test
    public void burstsLeaveMarks() throws Exception
    {
        enable(SMALL);
        Player alex = server.join("Alex", 0, 1, 0);
        ticks(60);
        assertEquals(0, plugin.getBladder(alex));
        // The burst leaves water on Alex's north side (z minus 1), a sign where he stands, and
        // dirt in the air below.
        assertEquals("WATER 0", world.getBlockAt(0, 1, -1).toString());
        assertEquals("SIGN_POST 0 [[Toilets], , Alex, peed self!]", world.getBlockAt(0, 1, 0).toString());
        assertEquals("DIRT 0", world.getBlockAt(0, 0, 0).toString());
        assertLastMessage(alex, ChatColor.RED, "Oh no");
        // With a non-air block below, the bowel burst at tick 100 leaves that block as iron.
        world.getBlockAt(0, 0, 0).setType(Material.IRON_BLOCK);
        ticks(40);
        assertEquals(0, plugin.getBowel(alex));
        assertEquals("WOOL 12", world.getBlockAt(0, 1, -1).toString());
        assertEquals("SIGN_POST 0 [[Toilets], , Alex, pooped self!]", world.getBlockAt(0, 1, 0).toString());
        assertEquals("IRON_BLOCK 0", world.getBlockAt(0, 0, 0).toString());
        assertLastMessage(alex, ChatColor.RED, "Ewwwww");

        // Bob never joins, so he has no location and is offline: his burst value of 3 still resets
        // to 0, with no message.
        Player offline = new Player("Bob");
        plugin.addPlayer(offline);
        plugin.setBladder(offline, 3);
        assertEquals(0, plugin.getBladder(offline));
        assertTrue(offline.messages.isEmpty());
    }

    @Test
    public void joiningPlayerIsTrackedOnce() throws Exception
    {
        enable(null);
        Player alex = server.join("Alex", 0, 1, 0);
        assertEquals(0, plugin.getBladder(alex));
        ticks(20);
        server.join("Alex", 0, 1, 0);
        assertEquals(1, plugin.getBladder(alex));
    }

    @Test
    public void toiletRelievesThenCoolsDown() throws Exception
    {
        enable(SMALL);
        Player alex = server.join("Alex", 0, 1, 0);
        world.getBlockAt(5, 1, 5).setType(Material.IRON_BLOCK);
        world.getBlockAt(5, 1, 6).setType(Material.STONE_BUTTON);
        ticks(20);
        // The button on the toilet's south side counts as the toilet; both counts go from 1 to 0.
        server.click("Alex", 5, 1, 6);
        assertEquals(0, plugin.getBladder(alex));
        assertEquals(0, plugin.getBowel(alex));
        assertLastMessage(alex, ChatColor.GREEN, "Ahhh");
        ticks(20);
        // Twenty ticks later, with cooldown 60, the use is refused and the bowel stays at 1.
        server.click("Alex", 5, 1, 5);
        assertEquals(1, plugin.getBowel(alex));
        assertLastMessage(alex, ChatColor.RED, "You can't use the toilet");
    }

    @Test
    public void toiletIsConfiguredBlockWithButtonOnASide() throws Exception
    {
        enable(null);
        Block toilet = world.getBlockAt(0, 0, 0);
        toilet.setType(Material.IRON_BLOCK);
        // With the default id 42 (iron), a button below does not make a toilet; each side face is
        // tried in turn.
        toilet.getRelative(BlockFace.DOWN).setType(Material.STONE_BUTTON);
        assertFalse(plugin.isBlockToilet(toilet));
        for (BlockFace face : new BlockFace[] {BlockFace.NORTH, BlockFace.SOUTH, BlockFace.EAST, BlockFace.WEST})
        {
            Block button = toilet.getRelative(face);
            button.setType(Material.STONE_BUTTON);
            assertTrue(plugin.isBlockToilet(toilet));
            assertTrue(plugin.doesBlockBelongToToilet(button));
            toilet.setType(Material.DIRT);
            assertFalse(plugin.isBlockToilet(toilet));
            assertFalse(plugin.doesBlockBelongToToilet(button));
            toilet.setType(Material.IRON_BLOCK);
            button.setType(Material.AIR);
        }
    }
}
