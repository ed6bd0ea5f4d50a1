// Stand-in for Bukkit's YAML configuration.
package org.bukkit.configuration.file

import java.io.File
import org.yaml.snakeyaml.DumperOptions
import org.yaml.snakeyaml.Yaml

@Suppress("UNCHECKED_CAST")
class FileConfiguration(private val map: MutableMap<String, Any?>) {
    constructor(file: File) : this((if (file.exists()) Yaml().load(file.readText()) else null) ?: LinkedHashMap())

    fun get(path: String) = path.split('.').fold<String, Any?>(map) { node, key -> (node as? Map<*, *>)?.get(key) }

    @JvmOverloads fun getString(path: String, def: String? = null) = get(path)?.toString() ?: def
    fun getInt(path: String, def: Int) = get(path) as? Int ?: def
    fun getBoolean(path: String) = get(path) == true

    fun getConfigurationSection(path: String) = (get(path) as? MutableMap<String, Any?>)?.let(::FileConfiguration)

    /**
     * The deep flag is ignored, so only top-level keys come back; Bukkit lists nested paths when
     * it is true.
     */
    fun getKeys(deep: Boolean) = map.keys

    fun set(path: String, value: Any?) {
        val keys = path.split('.')
        keys.dropLast(1).fold(map) { node, key -> node.getOrPut(key) { LinkedHashMap<String, Any?>() } as MutableMap<String, Any?> }[keys.last()] = value
    }

    fun save(file: File) = file.writeText(Yaml(DumperOptions().apply { defaultFlowStyle = DumperOptions.FlowStyle.BLOCK }).dump(map))
}
