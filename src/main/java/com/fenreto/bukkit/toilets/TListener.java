/*
 * Connects server events to the plugin: a player's first join registers them, and a right-click on
 * a toilet, or on a block belonging to one, uses the toilet.
 */
package com.fenreto.bukkit.toilets;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class TListener implements Listener
{
    private Toilets plugin;

    public TListener(Toilets plugin)
    {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event)
    {
        // A rejoin skips addPlayer, so counts built up before it stay, as
        // joiningPlayerIsTrackedOnce expects.
        if (!plugin.hasPlayer(event.getPlayer()))
        {
            plugin.addPlayer(event.getPlayer());
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event)
    {
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK
                && (plugin.isBlockToilet(event.getClickedBlock()) || plugin.doesBlockBelongToToilet(event.getClickedBlock())))
        {
            plugin.useToilet(event.getPlayer());
        }
    }
}
