/*
 * Tests the plugin loader and scanner against a jar built at run time in a JUnit temp directory.
 * jar compiles two classes with the system Java compiler and writes them next to a text file that
 * names the entry class; ENTRY tells the loader that file's path and reads the class name from it.
 * The tests load and call the named class, expect ClassNotFoundException for a name that is not in
 * the jar, and list the jar's classes with and without a regex filter.
 */
package de.quanefen.util.plugin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Supplier;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginTest {
	@TempDir
	Path dir;

	// a jar, not on the classpath, with the classes plug.Hello and plug.Other and a manifest file naming entryClass
	File jar(String entryClass) throws IOException {
		// Sources sit under src/plug so the folder matches package plug.
		Path src = Files.createDirectories(dir.resolve("src/plug"));
		Files.writeString(src.resolve("Hello.java"), "package plug; public class Hello implements java.util.function.Supplier<String> { public String get() { return \"hello\"; } }");
		Files.writeString(src.resolve("Other.java"), "package plug; public class Other {}");
		Path classes = dir.resolve("classes");
		// A nonzero compiler exit code means the build failed, and asserting 0 stops the test
		// before a jar without classes is written.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(), src.resolve("Hello.java").toString(), src.resolve("Other.java").toString()));
		File jar = dir.resolve("plugin.jar").toFile();
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar.toPath()))) {
			out.putNextEntry(new ZipEntry("deckrl-plugin.txt"));
			out.write(entryClass.getBytes());
			// Entry names follow the package path, so plug.Hello is found as plug/Hello.class.
			for (String name : new String[] { "plug/Hello.class", "plug/Other.class" }) {
				out.putNextEntry(new ZipEntry(name));
				out.write(Files.readAllBytes(classes.resolve(name)));
			}
		}
		return jar;
	}

	static final IPluginEntry ENTRY = new IPluginEntry() {
		@Override
		public String getManifestPath() {
			return "deckrl-plugin.txt";
		}

		@Override
		public String getEntryClassName(InputStream metaInputStream) {
			try {
				// trim drops whitespace around the name, such as a trailing newline.
				return new String(metaInputStream.readAllBytes()).trim();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	};

	@Test
	void loadsTheClassTheManifestNames() throws Exception {
		// Hello implements Supplier, so the loaded instance can be called through that type.
		Supplier<String> plugin = new PluginLoader<Supplier<String>>().getPluginInterface(jar("plug.Hello"), ENTRY);
		assertEquals("hello", plugin.get());
	}

	@Test
	void aClassNotInTheJarIsNotFound() throws Exception {
		File jar = jar("plug.Missing");
		assertThrows(ClassNotFoundException.class, () -> new PluginLoader<Object>().getPluginInterface(jar, ENTRY));
	}

	@Test
	void listsTheJarsClassesThatMatchTheFilter() throws Exception {
		File jar = jar("plug.Hello");
		assertEquals(List.of("plug.Hello", "plug.Other"), PluginScanner.getClassList(jar));
		// The filter is a regular expression over class names, so ".*Other" keeps only plug.Other.
		assertEquals(List.of("plug.Other"), PluginScanner.getClassList(jar, ".*Other"));
		// A jar file that does not exist must raise IOException.
		assertThrows(IOException.class, () -> PluginScanner.getClassList(new File(dir.toFile(), "missing.jar")));
	}
}
