/*
 * Main plugin class, keeping each player's bladder and bowel counters and toilet cooldown
 * timestamp in three maps keyed by OfflinePlayer. The maps are created in onLoad and seeded with
 * zeros for every known player in onEnable. A repeating NeedManager task raises the counters, and
 * setBladder and setBowel compare each new value with the configured thresholds to send a warning
 * or trigger a burst. A burst resets the counter and changes blocks beside the player. useToilet
 * resets both counters subject to the cooldown, and the two block checks recognise a toilet as the
 * configured block type with a stone button beside it.
 */
package com.fenreto.bukkit.toilets;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Toilets extends JavaPlugin
{
    public static final Logger log = Logger.getLogger("Minecraft");

    private Map<OfflinePlayer, Integer> bladderMap;
    private Map<OfflinePlayer, Integer> bowelMap;
    /**
     * Millisecond timestamp of each player's last toilet use, where 0 means never used.
     */
    private Map<OfflinePlayer, Long> toiletCooldown;
    private NeedManager needManager;
    private TListener listener;

    public Config config;
    
    public void onLoad()
    {
        bladderMap = new HashMap<OfflinePlayer, Integer>();
        bowelMap = new HashMap<OfflinePlayer, Integer>();
        toiletCooldown = new HashMap<OfflinePlayer, Long>();
        needManager = new NeedManager(this);
        listener = new TListener(this);
        config = new Config(this);
    }
    
    private void loadPlayers()
    {
        bladderMap.clear();
        bowelMap.clear();
        toiletCooldown.clear();
        
        // Every player the server knows of starts at zero, and the getters and setters throw
        // IllegalArgumentException for anyone left out.
        for (OfflinePlayer op : getServer().getOfflinePlayers())
        {
            bladderMap.put(op, 0);
            bowelMap.put(op, 0);
            toiletCooldown.put(op, 0l);
        }
    }
    
    public boolean hasPlayer(OfflinePlayer op)
    {
        // True only when the player is present in all three maps.
        return (bladderMap.containsKey(op) && bowelMap.containsKey(op) && toiletCooldown.containsKey(op));
    }
    
    public void addPlayer(OfflinePlayer op)
    {
        if (bladderMap.containsKey(op))
        {
             bladderMap.remove(op);
        }
        
        if (bowelMap.containsKey(op))
        {
            bowelMap.remove(op);
        }
        
        if (toiletCooldown.containsKey(op))
        {
            toiletCooldown.remove(op);
        }
            
        // Resets the player to zero in all three maps, whether or not they were present before.
        bladderMap.put(op, 0);
        bowelMap.put(op, 0);
        toiletCooldown.put(op, 0l);
    }

    public void onEnable()
    {
        // Config is loaded before the task starts because setBladder and setBowel read thresholds
        // from it on every run.
        config.loadConfig();
        loadPlayers();
        // The first run comes after 20 ticks and then every 20 ticks. Each run adds one to each
        // online player's counters, so a threshold of 180 is reached on the 180th run.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, needManager, 20L, 20L);
        getServer().getPluginManager().registerEvents(listener, this);

        log.info("[Toilets] *hisss* - the tank is filling - plugin enabled!");
    }
    
    public void onDisable()
    {
        config.saveConfig();
        
        log.info("[Toilets] *flush* - plugin disabled!");
    }
    
    private void initiateBladderWorldChanges(Player p, Block b)
    {
        World w = p.getLocation().getWorld();

        Location pL = p.getLocation();
        Block pB = w.getBlockAt(pL.getBlockX(), pL.getBlockY(), pL.getBlockZ());
        Block below = pB.getRelative(BlockFace.DOWN);
        // Fills an air block under the player's position with dirt before a sign post is placed at
        // that position.
        if (below.getType() == Material.AIR)
        {
            below.setType(Material.DIRT);
        }
        Sign s = null;

        b.setType(Material.WATER);
        // The block must become a sign post before getState is read, otherwise the returned state
        // is not a Sign and the cast fails.
        pB.setType(Material.SIGN_POST);
        s = (Sign)pB.getState();

        s.setLine(0, "[Toilets]");
        s.setLine(1, "");
        s.setLine(2, p.getName());
        s.setLine(3, "peed self!");
        // update(true) forces the sign lines to be written to the block.
        s.update(true);
    }
    
    private void initiateBowelWorldChanges(Player p, Block b)
    {
        World w = p.getLocation().getWorld();

        Location pL = p.getLocation();
        Block pB = w.getBlockAt(pL.getBlockX(), pL.getBlockY(), pL.getBlockZ());
        Block below = pB.getRelative(BlockFace.DOWN);
        if (below.getType() == Material.AIR)
        {
            below.setType(Material.DIRT);
        }
        Sign s = null;

        b.setType(Material.WOOL);
        // Sets wool data value 12 on the block north of the player.
        b.setData((byte)12);
        pB.setType(Material.SIGN_POST);
        s = (Sign)pB.getState();

        s.setLine(0, "[Toilets]");
        s.setLine(1, "");
        s.setLine(2, p.getName());
        s.setLine(3, "pooped self!");
        s.update(true);
    }
    
    public void burstBladder(OfflinePlayer op)
    {
        // The counter is reset before any world change, so an offline player's counter still
        // returns to zero.
        setBladder(op, 0);

        if (op.isOnline())
        {
            Player p = op.getPlayer();
            World w = p.getWorld();

            Location pL = p.getLocation();
            Block pB = w.getBlockAt(pL.getBlockX(), pL.getBlockY(), pL.getBlockZ());
            // The water or wool goes on the block directly north of the player's block, replacing
            // whatever is there.
            Block b = pB.getRelative(BlockFace.NORTH);

            initiateBladderWorldChanges(p, b);
            
            p.sendMessage(ChatColor.RED + "Oh no - you completely wet yourself! Maybe you should've used the bathroom sooner ...");
        }
    }
    
    public void burstBowel(OfflinePlayer op)
    {
        setBowel(op, 0);

        if (op.isOnline())
        {
            Player p = op.getPlayer();
            World w = p.getWorld();

            Location pL = p.getLocation();
            Block pB = w.getBlockAt(pL.getBlockX(), pL.getBlockY(), pL.getBlockZ());
            Block b = pB.getRelative(BlockFace.NORTH);

            initiateBowelWorldChanges(p, b);
            
            p.sendMessage(ChatColor.RED + "Ewwwww - clean up your disgusting mess!"); 
        }
    }
    
    public void setBladder(OfflinePlayer op, int need)
    {
        if (!bladderMap.containsKey(op))
        {
            throw new IllegalArgumentException("OfflinePlayer does not exist in bladderMap");
        }
        
        bladderMap.remove(op);
        bladderMap.put(op, need);
        
        // The check is exact equality. With a burst count of 300, the burst fires when the counter
        // reaches 300, and burstBladder sets it back to 0, so a warning at 180 is sent once per
        // cycle.
        if (need == config.getBladderBurstTime())
        {
            burstBladder(op);
        }
        else if (need == config.getBladderWarningTime() && op.isOnline())
        {
            op.getPlayer().sendMessage(ChatColor.YELLOW + "You feel a wave in your bladder as you realize you need to use the bathroom ...");
        }
    }
    
    public void setBowel(OfflinePlayer op, int need)
    {
        if (!bowelMap.containsKey(op))
        {
            throw new IllegalArgumentException("OfflinePlayer does not exist in bowelMap");
        }
        
        bowelMap.remove(op);
        bowelMap.put(op, need);
        
        if (need == config.getBowelBurstTime())
        {
            burstBowel(op);
        }
        else if (need == config.getBowelWarningTime() && op.isOnline())
        {
            op.getPlayer().sendMessage(ChatColor.YELLOW + "You feel a disgusting mess ready to come out of you - you should probably get to the bathroom soon!");
        }
    }
    
    public int getBladder(OfflinePlayer op)
    {
        if (!bladderMap.containsKey(op))
        {
            throw new IllegalArgumentException("OfflinePlayer does not exist in bladderMap");
        }
        
        return bladderMap.get(op);
    }
    
    public int getBowel(OfflinePlayer op)
    {
        if (!bowelMap.containsKey(op))
        {
            throw new IllegalArgumentException("OfflinePlayer does not exist in bowelMap");
        }
        
        return bowelMap.get(op);
    }
    
    public void useToilet(Player p)
    {
        // A stored 0 lets the first use pass at once. With a cooldown of 60, the next use must
        // come more than 60000 ms later.
        if (System.currentTimeMillis() - toiletCooldown.get(p) > config.getCooldownTime() * 1000L)
        {
            toiletCooldown.remove(p);
            toiletCooldown.put(p, System.currentTimeMillis());
            
            // Both counters go to 0 through the setters, which do not trigger a burst unless a
            // burst count is configured as 0.
            setBladder(p, 0);
            setBowel(p, 0);
            
            p.sendMessage(ChatColor.GREEN + "Ahhh ... feels great to relieve yourself, doesn't it?");
        }
        else
        {
            p.sendMessage(ChatColor.RED + "You can't use the toilet that fast, silly!");
        }
    }
    
    /**
     * A toilet is a block with the configured type id that has a stone button on at least one of
     * its north, south, east or west sides; buttons above or below do not count.
     */
    public boolean isBlockToilet(Block b)
    {
        if (b.getTypeId() != config.getToiletBlockID())
        {
            return false;
        }
        
        if (b.getRelative(BlockFace.NORTH).getType() == Material.STONE_BUTTON)
        {
            return true;
        }
        
        if (b.getRelative(BlockFace.SOUTH).getType() == Material.STONE_BUTTON)
        {
            return true;
        }
        
        if (b.getRelative(BlockFace.EAST).getType() == Material.STONE_BUTTON)
        {
            return true;
        }
        
        if (b.getRelative(BlockFace.WEST).getType() == Material.STONE_BUTTON)
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Mirrors isBlockToilet from the button's side: a stone button belongs to a toilet when a
     * horizontal neighbour has the configured toilet type id.
     */
    public boolean doesBlockBelongToToilet(Block b)
    {
        if (b.getType() != Material.STONE_BUTTON)
        {
            return false;
        }
        
        if (b.getRelative(BlockFace.NORTH).getTypeId() == config.getToiletBlockID())
        {
            return true;
        }
        
        if (b.getRelative(BlockFace.SOUTH).getTypeId() == config.getToiletBlockID())
        {
            return true;
        }
        
        if (b.getRelative(BlockFace.EAST).getTypeId() == config.getToiletBlockID())
        {
            return true;
        }
        
        if (b.getRelative(BlockFace.WEST).getTypeId() == config.getToiletBlockID())
        {
            return true;
        }
        
        return false;
    }
}
