// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.configuration.file;

import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    protected FileConfiguration(Map<?, ?> values) {
        super(values);
    }
}
