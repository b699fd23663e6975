package de.quanefen.util.plugin;

import java.io.InputStream;

/**
 * Plugin entry point
 * 
 */
public interface IPluginEntry {
	/** manifest path */
	public abstract String getManifestPath();

	/**
	 * Gets the stream found at getManifestPath; the caller closes it afterwards.
	 */
	public abstract String getEntryClassName(InputStream metaInputStream);
}
