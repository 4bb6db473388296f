/* Stand-in for Bukkit's Block: a type, a data value and, for a sign post, four lines. */
package org.bukkit.block;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.World;

public class Block
{
    final String[] lines = {"", "", "", ""};
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private byte data;

    public Block(World world, int x, int y, int z)
    {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Block getRelative(BlockFace face)
    {
        return world.getBlockAt(x + face.x, y + face.y, z + face.z);
    }

    public Material getType()
    {
        return type;
    }

    public int getTypeId()
    {
        return type.getId();
    }

    public void setType(Material type)
    {
        this.type = type;
        data = 0;
        Arrays.fill(lines, "");
    }

    public void setData(byte data)
    {
        this.data = data;
    }

    public Sign getState()
    {
        // Gives null for any block but a sign post; Bukkit returns a BlockState for every block.
        return type == Material.SIGN_POST ? new Sign(this) : null;
    }

    @Override
    public String toString()
    {
        return type + " " + data + (type == Material.SIGN_POST ? " " + Arrays.toString(lines) : "");
    }
}
