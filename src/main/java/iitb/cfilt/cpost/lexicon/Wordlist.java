/*
 * Maps each word to its paradigms, and each paradigm to a WordProperties entry. lookup builds the
 * map lazily through read, so the file is parsed on the first call only. ConfigReader must already
 * hold the filename key by then.
 */
package iitb.cfilt.cpost.lexicon;

import iitb.cfilt.cpost.ConfigReader;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * The lexicon, read once at the first lookup from the file that "Lexicon.wordlistFilename"
 * names. Lines are "word,paradigm"; they are trimmed, and blank lines and lines starting with
 * "//" are skipped. A missing file is only printed and leaves the lexicon empty.
 */
public class Wordlist {

	/**
	 * Null means not yet read. read stores an empty map before parsing, so a failed read is not
	 * tried again and later lookups just find nothing.
	 */
	private static HashMap<String, HashMap<String, WordProperties>> wordHash = null;

	/**
	 * Returns the entry when the lexicon lists word under paradigm, else null.
	 */
	public static WordProperties lookup(String word, String paradigm){
		if(wordHash == null)
			read(ConfigReader.get("Lexicon.wordlistFilename"));
		// The guard is needed because the outer get returns null for a word that is not listed.
		if(!wordHash.containsKey(word))
			return null;
		return wordHash.get(word).get(paradigm);
	}

	private static void read(String filename){
		wordHash = new HashMap<String, HashMap<String, WordProperties>>();
		try(BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename), "UTF8"))){
			String line = br.readLine();
			while(line != null){
				line = line.trim();
				if(line.length() != 0 && !line.startsWith("//")){
					// Only the first two comma-separated fields are used; any further fields are
					// ignored.
					String[] lineComponents = line.split(",");
					String word = lineComponents[0].trim();
					String paradigm = lineComponents[1].trim();
					if(!wordHash.containsKey(word))
						wordHash.put(word, new HashMap<String, WordProperties>());
					// A repeated "word,paradigm" pair replaces the earlier entry, while a word
					// listed under two paradigms keeps both.
					wordHash.get(word).put(paradigm, new WordProperties(word, paradigm));
				}
				line = br.readLine();
			}
		}catch (IOException e) {
			e.printStackTrace();
		}
	}
}
