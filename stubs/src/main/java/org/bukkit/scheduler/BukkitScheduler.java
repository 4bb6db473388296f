/* Stand-in for Bukkit's scheduler: repeating tasks run on the server thread, on the tick they are due. */
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<Runnable, long[]>();
    private long tick;

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period)
    {
        tasks.put(task, new long[] {tick + delay, period});
        // The id is the current task count; Bukkit hands out a fresh id per scheduled task.
        return tasks.size();
    }

    public void runTicks(long count)
    {
        for (long end = tick + count; tick < end;)
        {
            tick++;
            for (Map.Entry<Runnable, long[]> task : tasks.entrySet())
            {
                if (task.getValue()[0] == tick)
                {
                    task.getValue()[0] += task.getValue()[1];
                    task.getKey().run();
                }
            }
        }
    }
}
