/* Stand-in for the Minecraft server's console: loads the plugin jar, then runs typed commands. */
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Scanner;

public class Console
{
    public static void main(String[] args) throws Exception
    {
        File jar = new File(args[0]).getAbsoluteFile();
        Server server = new Server();
        World world = server.getWorld();
        server.loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Console.class.getClassLoader()), jar.getParentFile());
        Scanner in = new Scanner(System.in);
        while (in.hasNext())
        {
            String command = in.next();
            if (command.equals("join"))
            {
                server.join(in.next(), in.nextInt(), in.nextInt(), in.nextInt());
            }
            else if (command.equals("block"))
            {
                world.getBlockAt(in.nextInt(), in.nextInt(), in.nextInt()).setType(Material.valueOf(in.next()));
            }
            else if (command.equals("click"))
            {
                server.click(in.next(), in.nextInt(), in.nextInt(), in.nextInt());
            }
            else if (command.equals("tick"))
            {
                // Ticks run only when a tick command asks for them, unlike a real Minecraft
                // server, which ticks on its own about twenty times a second.
                server.getScheduler().runTicks(in.nextLong());
            }
            else if (command.equals("look"))
            {
                System.out.println(world.getBlockAt(in.nextInt(), in.nextInt(), in.nextInt()));
            }
            else if (command.equals("stop"))
            {
                break;
            }
        }
        server.stop();
    }
}
