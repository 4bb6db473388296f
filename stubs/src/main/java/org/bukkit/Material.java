/* Stand-in for Bukkit's Material: the block types the plugin uses, with their classic IDs. */
package org.bukkit;

public enum Material
{
    AIR(0), DIRT(3), WATER(8), WOOL(35), IRON_BLOCK(42), SIGN_POST(63), STONE_BUTTON(77);

    private final int id;

    Material(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }
}
