// Stand-in for Bukkit's plugin and plugin.yml.
package org.bukkit.plugin

import org.bukkit.command.Command

abstract class Plugin {
    lateinit var description: PluginDescriptionFile
    val name get() = description.name
}

@Suppress("UNCHECKED_CAST")
class PluginDescriptionFile(yaml: Map<String, Any>) {
    /**
     * Missing key yields "null"; Bukkit rejects it.
     */
    val name = "${yaml["name"]}"
    val main = "${yaml["main"]}"
    val version = "${yaml["version"]}"
    val commands = (yaml["commands"] as? Map<String, Map<String, Any>>).orEmpty().map { (name, command) -> Command(name, "${command["usage"]}") }
}
