/* Stand-in for Bukkit's World: blocks by x, y, z, air until set. */
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World
{
    private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();

    public Block getBlockAt(int x, int y, int z)
    {
        return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block(this, x, y, z));
    }
}
