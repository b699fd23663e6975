/*
 * Lists the class names inside a zip or jar file by reading its entries in order, keeping names
 * ending in ".class" and turning them into dotted class names that fully match a regex filter;
 * main prints the list for one fixed jar path.
 */
package de.quanefen.util.plugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PluginScanner {

	public static void main(String[] args) throws IOException {

		File f = new File("../sasm-json/lib/json-simple-1.1.1.jar");
		ArrayList<String> classList = getClassList(f);
		for (String className : classList) {
			System.out.println(className);
		}
	}

	public static ArrayList<String> getClassList(File f) throws IOException {
		// The filter ".*" matches every class name.
		return getClassList(f, ".*");
	}

	public static ArrayList<String> getClassList(File f, String filter) throws IOException {
		ArrayList<String> result = new ArrayList<String>();
		try (ZipInputStream jarFile = new ZipInputStream(new FileInputStream(f))) {
			ZipEntry entry;
			while ((entry = jarFile.getNextEntry()) != null) {
				String entryName = entry.getName();

				if (entryName.endsWith(".class")) {
					// Cuts at the last dot, so "a/b/C.class" becomes "a/b/C" and then "a.b.C".
					entryName = entryName.substring(0,
							entryName.lastIndexOf('.'));

					// replace file separator to java package dots
					entryName = entryName.replace('/', '.');

					// The whole name must match, so filter "C" rejects "a.b.C" while ".*C" accepts
					// it.
					if (Pattern.matches(filter, entryName)) {
						result.add(entryName);
					}
				}
			}
		}

		return result;
	}
}
