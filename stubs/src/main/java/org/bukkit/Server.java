/* Stand-in for the Minecraft server: one world, the players who joined, ticks, events and plugin loading. */
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server
{
    private final World world = new World();
    private final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();

    public JavaPlugin loadPlugin(ClassLoader loader, File pluginsFolder) throws Exception
    {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
        plugins.add(plugin);
        plugin.onLoad();
        plugin.onEnable();
        return plugin;
    }

    public void stop()
    {
        for (JavaPlugin plugin : plugins)
        {
            plugin.onDisable();
        }
    }

    public Player join(String name, int x, int y, int z) throws Exception
    {
        // One Player object per name lasts across joins here; Bukkit makes a new Player for each
        // login.
        Player player = players.computeIfAbsent(name, Player::new);
        player.setLocation(new Location(world, x, y, z));
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void click(String name, int x, int y, int z) throws Exception
    {
        pluginManager.callEvent(new PlayerInteractEvent(players.get(name), Action.RIGHT_CLICK_BLOCK, world.getBlockAt(x, y, z)));
    }

    public World getWorld()
    {
        return world;
    }

    /**
     * Lists only players who joined this run, online ones too; Bukkit also lists players saved
     * from earlier sessions.
     */
    public OfflinePlayer[] getOfflinePlayers()
    {
        return players.values().toArray(new OfflinePlayer[0]);
    }

    public BukkitScheduler getScheduler()
    {
        return scheduler;
    }

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }
}
