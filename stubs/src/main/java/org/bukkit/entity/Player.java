/* Stand-in for Bukkit's Player: one object a name, online once it has joined at a location. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;

public class Player implements OfflinePlayer
{
    public final List<String> messages = new ArrayList<String>();
    private final String name;
    private Location location;

    public Player(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public boolean isOnline()
    {
        // Online here means having a location; in Bukkit it follows the player's connection.
        return location != null;
    }

    public Player getPlayer()
    {
        return isOnline() ? this : null;
    }

    public Location getLocation()
    {
        return location;
    }

    public void setLocation(Location location)
    {
        this.location = location;
    }

    public World getWorld()
    {
        return location.getWorld();
    }

    public void sendMessage(String message)
    {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }
}
