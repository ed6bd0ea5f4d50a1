// Stand-in for Bukkit's commands and senders.
package org.bukkit.command

class Command(val name: String, val usage: String) {
    lateinit var executor: CommandExecutor
    var tabCompleter: TabCompleter? = null
}

open class CommandSender(val name: String) {
    var isOp = false

    /**
     * This ignores the permission name and checks only op status.
     */
    fun hasPermission(permission: String) = isOp

    fun sendMessage(message: String) = println("[$name] $message")
}

interface CommandExecutor {
    fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean
}

interface TabCompleter {
    fun onTabComplete(sender: CommandSender, command: Command, alias: String, args: Array<String>): List<String>?
}
