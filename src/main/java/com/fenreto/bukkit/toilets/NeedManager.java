/*
 * Adds one to every online player's bladder and bowel counters each time the scheduler runs it,
 * and Toilets schedules it every 20 ticks. A player missing from the counter maps is logged and
 * skipped, and the bowel increment is then skipped too.
 */
package com.fenreto.bukkit.toilets;

import org.bukkit.OfflinePlayer;

public class NeedManager implements Runnable
{

    private Toilets plugin;

    public NeedManager(Toilets plugin)
    {
        this.plugin = plugin;
    }

    @Override
    public void run()
    {
        for (OfflinePlayer op : plugin.getServer().getOfflinePlayers())
        {
            if (op.isOnline())
            {
                try
                {
                    plugin.setBladder(op, plugin.getBladder(op) + 1);
                    plugin.setBowel(op, plugin.getBowel(op) + 1);
                }
                catch (IllegalArgumentException ex)
                {
                    Toilets.log.warning("[Toilets] Caught IllegalArgumentException while updating statistics for player " + op.getName() + " - not updating.");
                }
            }
        }
    }
}
