package de.quanefen.util.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Plugin loader
 * 
 */
public class PluginLoader<T> {
	/**
	 * Load an instance of type {@link T} from given plugin file
	 * 
	 * The entry class name is resolved through the given {@link IPluginEntry}
	 * 
	 * @param plugin
	 *            {@link File} object pointing to plugin file
	 * @param entry
	 *            Entry interface, used to locate the plugin's entry class
	 * @return plugin instance
	 * @throws ClassNotFoundException
	 *             Thrown if e.g. plugin entry point or plugin is not found
	 * @throws IOException
	 *             Thrown if plugin file is not readable
	 * @throws InstantiationException
	 *             Thrown if e.g. plugin class could not be instantiated
	 * @throws IllegalAccessException
	 *             Thrown if e.g. plugin constructor is not accessible
	 */
	@SuppressWarnings("unchecked")
	public T getPluginInterface(File plugin, IPluginEntry entry)
			throws ClassNotFoundException, IOException, InstantiationException,
			IllegalAccessException {
		// A new loader on every call, so classes from separate calls are not shared.
		URLClassLoader loader = URLClassLoader.newInstance(new URL[] { plugin
				.toURI().toURL() });

		// Plugin entry point path
		String manifestPath = entry.getManifestPath();

		InputStream metaInputStream = loader.getResourceAsStream(manifestPath);
		// A missing manifest is reported as ClassNotFoundException.
		if (metaInputStream == null) {
			throw new ClassNotFoundException("Plugin entry point not found: " + manifestPath);
		}
		// Wanted entry class name
		String entryClassName;
		try {
			entryClassName = entry.getEntryClassName(metaInputStream);
		} finally {
			// Close input stream after parsing
			metaInputStream.close();
		}

		// Initializes the class here. The cast is unchecked, so a class of the wrong type fails
		// only where the caller uses the result.
		Class<T> pluginClass = (Class<T>) Class.forName(entryClassName, true,
				loader);
		// Needs an accessible no-argument constructor.
		return pluginClass.newInstance();
	}

}
