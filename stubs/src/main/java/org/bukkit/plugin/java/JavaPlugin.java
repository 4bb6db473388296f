/* Stand-in for Bukkit's JavaPlugin: the server, the data folder and its config.yml over the jar's. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin
{
    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    public void init(Server server, File dataFolder) throws IOException
    {
        this.server = server;
        this.dataFolder = dataFolder;
        // The config is read once at init; Bukkit reads it on the first getConfig call.
        config = new FileConfiguration(new File(dataFolder, "config.yml"), getClass().getClassLoader().getResourceAsStream("config.yml"));
    }

    public Server getServer()
    {
        return server;
    }

    public File getDataFolder()
    {
        return dataFolder;
    }

    public FileConfiguration getConfig()
    {
        return config;
    }

    public void onLoad()
    {
    }

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }
}
