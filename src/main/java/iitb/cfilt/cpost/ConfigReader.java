/*
 * Keeps one process-wide Properties table that read fills from a file and get queries. read must
 * run before any get that needs a key, and a second read adds to the keys already held or
 * overwrites them.
 */
package iitb.cfilt.cpost;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Holds the "key=value" configuration that names the stemmer's rule files and the lexicon.
 */
public class ConfigReader {

	/**
	 * Static, so every caller in the process sees the same keys.
	 */
	private static Properties properties = new Properties();

	/**
	 * Loads the file as UTF-8. An I/O failure is only printed, so the keys read so far stay.
	 */
	public static void read(String filename){
		try(BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename), "UTF8"))){
			properties.load(br);
		}catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for a key that is absent.
	 */
	public static String get(String key){
		return properties.getProperty(key);
	}
}
