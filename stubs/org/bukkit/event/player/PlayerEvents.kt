// Stand-in for Bukkit's join and respawn events.
package org.bukkit.event.player

import org.bukkit.entity.Player

class PlayerJoinEvent(val player: Player)

class PlayerRespawnEvent(val player: Player)
