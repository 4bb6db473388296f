/* Stand-in for Bukkit's OfflinePlayer: a player the server knows, online or not. */
package org.bukkit;

import org.bukkit.entity.Player;

public interface OfflinePlayer
{
    boolean isOnline();

    Player getPlayer();

    String getName();
}
