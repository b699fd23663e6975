/*
 * Loads a text resource from the classpath through this class's loader and decodes its bytes as
 * UTF-8.
 */
package de.quanefen.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A resource on the classpath, named by its path.
 */
public class Resource {
	private final String path;

	public Resource(String path) {
		this.path = path;
	}

	public String readString() throws IOException {
		InputStream in = Resource.class.getClassLoader().getResourceAsStream(path);
		// A missing path gives null here, which becomes an IOException, so readString never
		// returns null.
		if (in == null) throw new IOException("resource not found: " + path);
		try (in) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
