/*
 * Holds the plugin's six integer settings: the toilet block type id, the warning and burst counts
 * for bladder and bowel, and the toilet cooldown in seconds. loadConfig reads them from the
 * plugin's Bukkit configuration and then calls saveConfig. saveConfig writes that configuration to
 * config.yml in the data folder only when the file is not already there. The getters return
 * whatever was last loaded, or the field initialisers if loadConfig has not run.
 */
package com.fenreto.bukkit.toilets;

import java.io.File;
import java.io.IOException;

public class Config
{
    private Toilets plugin;
    
    /**
     * These initial values apply only until loadConfig runs, which replaces each one with the
     * configured value.
     */
    private int toiletBlockID = 42;
    private int bladderWarningTime = 180;
    private int bladderBurstTime = 300;
    private int bowelWarningTime = 600;
    private int bowelBurstTime = 900;
    private int cooldownTime = 60;

    public Config(Toilets plugin)
    {
        this.plugin = plugin;
    }

    public void loadConfig()
    {
        plugin.getConfig().options().copyDefaults(true);

        toiletBlockID = plugin.getConfig().getInt("blocks.toilet");

        bladderWarningTime = plugin.getConfig().getInt("bladder.warning");
        bladderBurstTime = plugin.getConfig().getInt("bladder.burst");
        
        bowelWarningTime = plugin.getConfig().getInt("bowel.warning");
        bowelBurstTime = plugin.getConfig().getInt("bowel.burst");
                
        cooldownTime = plugin.getConfig().getInt("cooldown");
        
        saveConfig();
    }

    public void saveConfig()
    {
        File cfgDir = plugin.getDataFolder();

        if (!cfgDir.exists())
        {
            cfgDir.mkdir();
        }

        File cfgFile = new File(plugin.getDataFolder() + "/config.yml");

        // An existing config.yml is never overwritten, so edits made on disk survive; a failed
        // write is logged and otherwise ignored.
        if (!cfgFile.exists())
        {
            try
            {
                cfgFile.createNewFile();
                plugin.getConfig().save(cfgFile);
            }
            catch (IOException ex)
            {
                Toilets.log.warning("[Toilets] Caught IOException while saving " + cfgFile + " - configuration not saved.");
            }
        }
    }

    public int getBladderBurstTime()
    {
        return bladderBurstTime;
    }

    public int getBladderWarningTime()
    {
        return bladderWarningTime;
    }

    public int getBowelBurstTime()
    {
        return bowelBurstTime;
    }

    public int getBowelWarningTime()
    {
        return bowelWarningTime;
    }

    public int getCooldownTime()
    {
        return cooldownTime;
    }

    public int getToiletBlockID()
    {
        return toiletBlockID;
    }
}
