package de.quanefen.util.plugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PluginScanner {

	public static void main(String[] args) {

		File f = new File("../sasm-json/lib/json-simple-1.1.1.jar");
		ArrayList<String> l = getClassList(f);
		for (String i : l) {
			System.out.println(i);
		}
	}

	public static ArrayList<String> getClassList(File f) {
		return getClassList(f, ".*");
	}

	public static ArrayList<String> getClassList(File f, String filter) {
		ArrayList<String> result = new ArrayList<String>();
		try {
			ZipInputStream jarFile = new ZipInputStream(new FileInputStream(f));

			ZipEntry untreatedClass;
			while ((untreatedClass = jarFile.getNextEntry()) != null) {
				String entityFileName = untreatedClass.getName();

				if (entityFileName.endsWith(".class")) {
					entityFileName = entityFileName.substring(0,
							entityFileName.lastIndexOf('.'));

					// replace file separator to java package dots
					entityFileName = entityFileName.replace('/', '.');

					if (Pattern.matches(filter, entityFileName)) {
						result.add(entityFileName);
					}
				}
			}
			jarFile.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}
}
