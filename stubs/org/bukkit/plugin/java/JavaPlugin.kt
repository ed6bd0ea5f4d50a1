// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java

import java.io.File
import java.net.URLClassLoader
import java.util.logging.Logger
import org.bukkit.Bukkit
import org.bukkit.command.*
import org.bukkit.configuration.file.FileConfiguration
import org.bukkit.plugin.Plugin

abstract class JavaPlugin : Plugin(), CommandExecutor {
    lateinit var loader: URLClassLoader
    private var config: FileConfiguration? = null
    private val file get() = File("plugins/$name/config.yml")
    val server get() = Bukkit.server
    val logger: Logger by lazy { object : Logger(name, null) { override fun info(msg: String?) = println("[$name] $msg") } }

    open fun onEnable() {}

    open fun onDisable() {}

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>) = false

    fun getCommand(name: String) = description.commands.find { it.name.equals(name, true) }

    fun getConfig() = config ?: FileConfiguration(file).also { config = it }

    fun reloadConfig() {
        // Unlike Bukkit, no defaults from the bundled config.yml back missing keys.
        config = FileConfiguration(file)
    }

    fun saveConfig() = getConfig().save(file)

    fun saveDefaultConfig() {
        if (!file.exists()) {
            file.parentFile.mkdirs()
            file.writeBytes(loader.findResource("config.yml").readBytes())
        }
    }

    companion object {
        @JvmStatic fun <T : JavaPlugin> getPlugin(type: Class<T>): T = type.cast(Bukkit.server.plugins.first(type::isInstance))
    }
}
