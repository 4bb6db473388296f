/* Stand-in for Bukkit's FileConfigurationOptions: whether save copies the defaults in. */
package org.bukkit.configuration.file;

public class FileConfigurationOptions
{
    boolean copyDefaults;

    public FileConfigurationOptions copyDefaults(boolean value)
    {
        copyDefaults = value;
        return this;
    }
}
