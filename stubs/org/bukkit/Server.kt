// Stand-in for a Bukkit server; README.md tells its console.
package org.bukkit

import java.io.File
import java.lang.reflect.Method
import java.net.URLClassLoader
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.event.*
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.player.*
import org.bukkit.plugin.*
import org.bukkit.plugin.java.JavaPlugin
import org.yaml.snakeyaml.Yaml

class Server(vararg paths: String) {
    val plugins = paths.map {
        val loader = URLClassLoader(arrayOf(File(it).toURI().toURL()), javaClass.classLoader)
        val description = PluginDescriptionFile(Yaml().load(loader.findResource("plugin.yml").readText()))
        (loader.loadClass(description.main).getDeclaredConstructor().newInstance() as JavaPlugin).also { it.description = description; it.loader = loader }
    }
    private val handlers = ArrayList<Pair<Listener, Method>>()
    private val players = HashMap<String, Player>()
    private val console = CommandSender("CONSOLE").apply { isOp = true }

    init {
        Bukkit.server = this
        plugins.forEach { it.onEnable() }
    }

    fun getPluginManager() = this

    fun registerEvents(listener: Listener, plugin: Plugin) {
        // The plugin argument is ignored here, and handlers run in registration order with no
        // priorities, unlike Bukkit.
        listener.javaClass.methods.filter { it.isAnnotationPresent(EventHandler::class.java) }.forEach { handlers += listener to it }
    }

    fun callEvent(event: Any) {
        // An exception from a handler reaches the caller here, whereas Bukkit catches and logs it.
        for ((listener, method) in handlers) if (method.parameterTypes[0].isInstance(event)) method.invoke(listener, event)
    }

    fun player(name: String) = players.getOrPut(name) { Player(name) }

    private fun command(name: String) = plugins.firstNotNullOfOrNull { it.getCommand(name) } ?: error("Unknown command: $name")

    private fun dispatch(sender: CommandSender, words: List<String>) {
        val command = command(words[0])
        if (!command.executor.onCommand(sender, command, words[0], words.drop(1).toTypedArray())) {
            sender.sendMessage(command.usage.replace("<command>", words[0]))
        }
    }

    fun play(line: String) {
        val words = line.split(" ")
        try {
            when (words[0]) {
                "join" -> callEvent(PlayerJoinEvent(player(words[1])))
                "respawn" -> callEvent(PlayerRespawnEvent(player(words[1])))
                "op" -> player(words[1]).isOp = true
                "inv" -> println(player(words[1]).inventory)
                "click" -> callEvent(InventoryClickEvent(player(words[1]), words[2].toInt(), words.size > 3))
                "as" -> dispatch(player(words[1]), words.drop(2))
                "tab" -> command(words[1]).let { println(it.tabCompleter?.onTabComplete(console, it, words[1], words.drop(2).toTypedArray())) }
                else -> dispatch(console, words)
            }
        } catch (e: Exception) {
            println("Cannot play '$line': ${e.cause ?: e}")
        }
    }

    companion object {
        @JvmStatic fun main(args: Array<String>) {
            val server = Server(*args)
            System.`in`.bufferedReader().forEachLine(server::play)
            server.plugins.forEach { it.onDisable() }
        }
    }
}
