/*
 * Loads the stemmer's rule files, named in the configuration, into in-memory maps and answers
 * suffix-stripping queries against them. populate reads the file names from ConfigReader,
 * optionally prefixed by a base directory. createAllRules then streams every non-blank line of
 * each file that does not start with "//" to hashIt, which hands it to the parser for that file
 * kind. buildSuffixList then publishes the suffix map and particle list to static fields, which
 * the static helpers read. applySRRs and removeCharamSuffix look up suffixes by category, type and
 * last character, apply the category's StemmerRule objects and keep the roots Wordlist.lookup
 * accepts; checkForNounSuffixes strips priority-tagged noun suffixes in rounds. The query methods
 * read the maps populate fills, so they see empty maps until it has run once on the instance.
 */
package iitb.cfilt.cpost.newstemmer;

import iitb.cfilt.cpost.ConfigReader;
import iitb.cfilt.cpost.lexicon.WordProperties;
import iitb.cfilt.cpost.lexicon.Wordlist;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.Vector;

public class StemmerRuleReader {

	private String suffixReplacementRuleFilename = "";
	private String specialCharactersRuleFilename = "";
	private String irregularVerbFilename = "";
	private String derivationalMorphologyRuleFilename = "";
	private String suffixesFilename = "";
	private String nounSuffixFilename = "";
	private String particleFilename = "";

	/**
	 * Category, then paradigm, then the rules for that pair in the order their lines were read;
	 * applySRRs and removeCharamSuffix try the rules in that order.
	 */
	private HashMap<String, HashMap<String, Vector<StemmerRule>>> suffixReplacementRuleHash = new HashMap<String, HashMap<String, Vector<StemmerRule>>>();
	/**
	 * Category, then suffix type ("1", "2" or "3" in the lookups here), then the suffix's last
	 * character, then the suffixes. Keying on the last character means a lookup fetches only
	 * suffixes that could end the token, since any suffix the token ends with shares its final
	 * character.
	 */
	private HashMap<String, HashMap<String,HashMap<String,Vector<String>>>> suffixesHash = new HashMap<String, HashMap<String,HashMap<String,Vector<String>>>>();
	/**
	 * Regular expression, mapped to a paradigm; the paradigm is an empty string when the rule line
	 * had no comma.
	 */
	private HashMap<String, String> specialCharactersRuleHash = new HashMap<String, String>();
	/**
	 * Irregular form mapped to one regular form; a repeated irregular form keeps the last regular
	 * form read, while irregularVerbVector keeps every row.
	 */
	private HashMap<String, String> irregularVerbHash = new HashMap<String, String>();
	/**
	 * One row per irregular-verb line: irregular form, regular form, paradigm, category and, for
	 * five-field lines, a fifth entry that a suffix must start with.
	 */
	private Vector<Vector<String>> irregularVerbVector = new Vector<Vector<String>>();
	/**
	 * Suffix, then root category, then the new categories that suffix can derive, with duplicates
	 * left out.
	 */
	private HashMap<String, HashMap<String, Vector<String>>> derivationalMorphologyRuleHash = new HashMap<String, HashMap<String, Vector<String>>>();
	/**
	 * Parallel to SuffPriority: index i of one list belongs with index i of the other, so both
	 * lists are only ever appended together.
	 */
	private Vector<String> NounSuffList = new Vector<String>();
	private Vector<String> SuffPriority = new Vector<String>();
	private Vector<String> particles = new Vector<String>();
	/**
	 * Points at the particles list of whichever instance last ran buildSuffixList.
	 */
	private static Vector<String> particlesStatic = new Vector<String>();
	/**
	 * Static and filled directly by hashSuffixes, so every instance that loads a suffixes file
	 * adds to the same list; each suffix is kept once, at the position where it was first read.
	 */
	private static Vector<String> suffixesList = new Vector<String>();
	/**
	 * Set once the files are loaded; later populate calls return at once, even if the
	 * configuration has changed since.
	 */
	private boolean populated = false;
	/**
	 * Points at the suffixesHash of whichever instance last ran buildSuffixList; the static
	 * helpers read it.
	 */
	private static HashMap<String,HashMap<String,HashMap<String,Vector<String>>>> suffixesHashStatic = new HashMap<String, HashMap<String,HashMap<String,Vector<String>>>>();

	/**
	 * Reads only the file names. nounSuffixFilename is left empty, and populate reads all the
	 * names again anyway.
	 */
	public StemmerRuleReader(){
		this.suffixReplacementRuleFilename = ConfigReader.get("NewStemmer.suffixReplacementRuleFilename");
		this.suffixesFilename = ConfigReader.get("NewStemmer.suffixesFilename");
		this.specialCharactersRuleFilename = ConfigReader.get("Stemmer.specialCharactersRuleFilename");
		this.irregularVerbFilename = ConfigReader.get("Stemmer.irregularVerbFilename");
		this.derivationalMorphologyRuleFilename = ConfigReader.get("Stemmer.derivationalMorphologyRuleFilename");
		this.particleFilename = ConfigReader.get("NewStemmer.particlesFile");
	}

	/**
	 * Loads every rule file named in the configuration, using the configured names as they stand
	 * (relative to the working directory if they are relative).
	 */
	public void populate(){
		if(!this.populated){
			this.suffixReplacementRuleFilename = ConfigReader.get("NewStemmer.suffixReplacementRuleFilename");
			this.suffixesFilename = ConfigReader.get("NewStemmer.suffixesFilename");
			this.specialCharactersRuleFilename = ConfigReader.get("Stemmer.specialCharactersRuleFilename");
			this.irregularVerbFilename = ConfigReader.get("Stemmer.irregularVerbFilename");
			this.derivationalMorphologyRuleFilename = ConfigReader.get("Stemmer.derivationalMorphologyRuleFilename");
			this.particleFilename = ConfigReader.get("NewStemmer.particlesFile");
			this.nounSuffixFilename = ConfigReader.get("Stemmer.NounSuff");
			this.createAllRules();
			this.buildSuffixList();
			this.populated = true;
		}
	}

	/**
	 * baseDir is joined to each configured name by plain string concatenation, so it needs its own
	 * trailing separator: "rules/" with "a.txt" gives "rules/a.txt", but "rules" gives
	 * "rulesa.txt".
	 */
	public void populate(String baseDir){
		if(!this.populated){
			this.suffixReplacementRuleFilename = baseDir + ConfigReader.get("NewStemmer.suffixReplacementRuleFilename");
			this.suffixesFilename = baseDir + ConfigReader.get("NewStemmer.suffixesFilename");
			this.specialCharactersRuleFilename = baseDir + ConfigReader.get("Stemmer.specialCharactersRuleFilename");
			this.irregularVerbFilename = baseDir + ConfigReader.get("Stemmer.irregularVerbFilename");
			this.derivationalMorphologyRuleFilename = baseDir + ConfigReader.get("Stemmer.derivationalMorphologyRuleFilename");
			this.particleFilename = baseDir + ConfigReader.get("NewStemmer.particlesFile");
			this.nounSuffixFilename = baseDir + ConfigReader.get("Stemmer.NounSuff");
			// Files must be loaded before buildSuffixList runs, because that method publishes the
			// maps the loading fills.
			this.createAllRules();
			this.buildSuffixList();
			this.populated = true;
		}
	}

	/**
	 * Each configured file is read in turn, and hashIt picks the parser by comparing the name with
	 * the fields set in populate.
	 */
	private void createAllRules(){
		this.createRules(this.suffixReplacementRuleFilename);
		this.createRules(this.suffixesFilename);
		this.createRules(this.specialCharactersRuleFilename);
		this.createRules(this.irregularVerbFilename);
		this.createRules(this.derivationalMorphologyRuleFilename);
		this.createRules(this.particleFilename);
		this.createRules(this.nounSuffixFilename);
	}

	/**
	 * Reads the file as UTF-8 and passes each trimmed line that is not blank and not a "//"
	 * comment to hashIt. A missing or unreadable file only prints a stack trace, so its map stays
	 * empty and loading goes on with the next file; exceptions thrown by the parsers on malformed
	 * lines are not caught here.
	 */
	private void createRules(String filename){

		//get a buffered reader on the file
		try(BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename), "UTF8"))){
			// Starting with a non-null value lets the loop body run at least once, and the first
			// readLine replaces it.
			String line = " ";
			while(line != null){
				line = br.readLine();
				if(line != null){
					line = line.trim();
					if(line.length() != 0){
						if(!line.startsWith("//")){
							hashIt(line,filename);
						}
					}
				}
			}
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches on file-name equality, so filename must be one of the configured names. The
	 * nounSuffixFilename check is a separate if and runs even when an earlier branch matched.
	 */
	private void hashIt(String line, String filename){

		if(filename.equals(this.suffixReplacementRuleFilename))
			this.hashSuffixReplacementRule(line);

		else if(filename.equals(this.suffixesFilename))
			this.hashSuffixes(line);

		else if(filename.equals(this.specialCharactersRuleFilename))
			this.hashSpecialCharactersRule(line);

		else if(filename.equals(this.irregularVerbFilename))
			this.hashIrregularVerb(line);

		else if(filename.equals(this.derivationalMorphologyRuleFilename))
			this.hashDerivationalMorphologyRule(line);

		else if(filename.equals(this.particleFilename))
			this.hashParticles(line);

		if(filename.equals(this.nounSuffixFilename))
			this.hashNounSuff(line);
	}

	/**
	 * Expects "suffix, priority" lines, for example "ab, p"; a line with no comma has no second
	 * field and throws. A suffix already listed is skipped, so its first priority is the one kept.
	 */
	private void hashNounSuff(String line){
		String[] lineComponents = line.split(",");
		if(this.NounSuffList.indexOf(lineComponents[0].trim()) == -1){
			this.NounSuffList.add(lineComponents[0].trim());
			this.SuffPriority.add(lineComponents[1].trim());
		}
	}

	/**
	 * Particles stay in file order; removeParticle and the static helpers strip the first one in
	 * that order that ends the word.
	 */
	private void hashParticles(String line){
		this.particles.add(line.trim());
	}

	/**
	 * Splits on single spaces and reads only fields 1, 3 and 5. For "a b c d e f,g" that gives
	 * suffix "b", root category "d" and new categories "f" and "g"; a doubled space adds an empty
	 * field and shifts those positions.
	 */
	private void hashDerivationalMorphologyRule(String line){
		String[] lineComponents = line.trim().split(" ");

		String suffix = lineComponents[1].trim();
		String rootCat = lineComponents[3].trim();
		String newCat = lineComponents[5].trim();

		if(this.derivationalMorphologyRuleHash.containsKey(suffix)){
			HashMap<String, Vector<String>> rootCategoryToNewCatogoriesHash = this.derivationalMorphologyRuleHash.get(suffix);

			if(rootCategoryToNewCatogoriesHash.containsKey(rootCat)){
				Vector<String> newCategoriesVector = rootCategoryToNewCatogoriesHash.get(rootCat);

				// New categories are merged into the existing vector, so several lines for the
				// same suffix and root category build one list without duplicates.
				String[] newCategories = newCat.split("\\,");
				for(int i = 0; i < newCategories.length; i++){
					if(!newCategoriesVector.contains(newCategories[i]))
						newCategoriesVector.add(newCategories[i]);
				}
			}else{
				String[] newCategories = newCat.split("\\,");
				Vector<String> newCategoriesVector = new Vector<String>();
				for(int i = 0; i < newCategories.length; i++){
					if(!newCategoriesVector.contains(newCategories[i]))
						newCategoriesVector.add(newCategories[i]);
				}
				rootCategoryToNewCatogoriesHash.put(rootCat, newCategoriesVector);
			}
		}else{
			HashMap<String, Vector<String>> rootCategoryToNewCatogoriesHash = new HashMap<String, Vector<String>>();

			String[] newCategories = newCat.split("\\,");
			Vector<String> newCategoriesVector = new Vector<String>();
			for(int i = 0; i < newCategories.length; i++){
				if(!newCategoriesVector.contains(newCategories[i]))
					newCategoriesVector.add(newCategories[i]);
			}
			rootCategoryToNewCatogoriesHash.put(rootCat, newCategoriesVector);

			this.derivationalMorphologyRuleHash.put(suffix, rootCategoryToNewCatogoriesHash);
		}

	}


	/**
	 * Only lines with four or five comma-separated fields are stored; any other line is dropped
	 * without notice.
	 */
	private void hashIrregularVerb(String line){
		String[] lineComponents = line.split(",");
		if(lineComponents.length == 4 || lineComponents.length == 5){
			String irregularForm = lineComponents[0].trim();
			String regularForm = lineComponents[1].trim();
			String paradigm = lineComponents[2].trim();
			String category = lineComponents[3].trim();
			String suffix = null;
			if(lineComponents.length == 5)
				suffix = lineComponents[4].trim();
			
			Vector<String> temp = new Vector<String>();
			temp.add(irregularForm);
			temp.add(regularForm);
			temp.add(paradigm);
			temp.add(category);
			if(suffix != null)
				temp.add(suffix);
			this.irregularVerbVector.add(temp);

			// The map is used only for membership tests in hasRegularRootForm; getRegularRootForm
			// scans the vector, so every row for a repeated irregular form is still found.
			this.irregularVerbHash.put(irregularForm, regularForm);
		}
	}

	private void hashSpecialCharactersRule(String line){

		// Splits at the first comma only, so the regular expression may itself hold commas: "p,
		// a,b" gives paradigm "p" and regex "a,b".
		line = line.replaceFirst(",", "-split-");
		String[] lineComponents = line.split("-split-");

		String paradigm;
		String regex;

		if(lineComponents.length == 2){
			paradigm = lineComponents[0].trim();
			regex = lineComponents[1].trim();
		}else{
			paradigm = ""; //there is no paradigm for special character rules
			regex = lineComponents[0].trim();
		}

		this.specialCharactersRuleHash.put(regex, paradigm);
	}

	/**
	 * Expects at least seven comma fields ending in an integer priority, with an optional eighth
	 * suffix field. Too few fields or a non-numeric priority throws an unchecked exception that
	 * createRules does not catch. String.split drops trailing empty fields, so an empty eighth
	 * field leaves suffix null.
	 */
	private void hashSuffixReplacementRule(String line){
		String[] lineComponents = line.split(",");

		String category = lineComponents[0].trim();
		String paradigm = lineComponents[1].trim();
		String ultimateInsertion = lineComponents[2].trim();
		String ultimateDeletion = lineComponents[3].trim();
		String penultimateInsertion = lineComponents[4].trim();
		String penultimateDeletion = lineComponents[5].trim();
		int priority = Integer.parseInt(lineComponents[6].trim());

		String suffix = null;
		if(lineComponents.length == 8)
			suffix = lineComponents[7].trim();

		StemmerRule sr = new StemmerRule(paradigm, category, ultimateInsertion, ultimateDeletion, penultimateInsertion, penultimateDeletion, suffix, priority);

		// Rules are appended per category and paradigm, so their order inside each vector follows
		// the file.
		if(this.suffixReplacementRuleHash.containsKey(category)){
			HashMap<String, Vector<StemmerRule>> suffixStemmerRuleHash = this.suffixReplacementRuleHash.get(category);
			if(suffixStemmerRuleHash.containsKey(paradigm)){
				Vector<StemmerRule> srv = suffixStemmerRuleHash.get(paradigm);
				srv.add(sr);
			}else{
				Vector<StemmerRule> srv = new Vector<StemmerRule>();
				srv.add(sr);
				suffixStemmerRuleHash.put(paradigm, srv);
			}
		}else{
			Vector<StemmerRule> srv = new Vector<StemmerRule>();
			srv.add(sr);
			HashMap<String, Vector<StemmerRule>> suffixStemmerRuleHash = new HashMap<String, Vector<StemmerRule>>();
			suffixStemmerRuleHash.put(paradigm, srv);
			this.suffixReplacementRuleHash.put(category, suffixStemmerRuleHash);
		}
	}
	
	/**
	 * Expects "category, type, suffix" lines; "noun,1,abc" stores "abc" under noun, type "1" and
	 * last character "c". An empty suffix makes the last-character substring throw, and a repeated
	 * line adds the suffix to its vector again.
	 */
	private void hashSuffixes(String line){
		String[] lineComponents = line.split(",");

		String category = lineComponents[0].trim();
		String type = lineComponents[1].trim();
		String suffix = lineComponents[2].trim();
		int l = suffix.length();
		String lastchar = suffix.substring(l-1);
		
		if(!suffixesList.contains(suffix)){
			suffixesList.add(suffix);
		}
		
		if(this.suffixesHash.containsKey(category)){
			HashMap<String,HashMap<String,Vector<String>>> typeSuffixHash = this.suffixesHash.get(category);
			if(typeSuffixHash.containsKey(type)){
				HashMap<String,Vector<String>> lastcharSuffixHash = typeSuffixHash.get(type);
				if(lastcharSuffixHash.containsKey(lastchar)){
					Vector<String> suffixVector = lastcharSuffixHash.get(lastchar);
					suffixVector.add(suffix);
					lastcharSuffixHash.put(lastchar,suffixVector);
					typeSuffixHash.put(type,lastcharSuffixHash);
					this.suffixesHash.put(category,typeSuffixHash);
				}
				else{
					Vector<String> suffixVector = new Vector<String>();
					suffixVector.add(suffix);
					lastcharSuffixHash.put(lastchar,suffixVector);
					typeSuffixHash.put(type,lastcharSuffixHash);
					this.suffixesHash.put(category,typeSuffixHash);
				}
			}
			else{
				HashMap<String,Vector<String>> lastcharSuffixHash = new HashMap<String,Vector<String>>();
				Vector<String> suffixVector = new Vector<String>();
				suffixVector.add(suffix);
				lastcharSuffixHash.put(lastchar,suffixVector);
				typeSuffixHash.put(type,lastcharSuffixHash);
				this.suffixesHash.put(category,typeSuffixHash);
			}
		}
		else{
			HashMap<String,HashMap<String,Vector<String>>> typeSuffixHash = new HashMap<String,HashMap<String,Vector<String>>>();
			HashMap<String,Vector<String>> lastcharSuffixHash = new HashMap<String,Vector<String>>();
			Vector<String> suffixVector = new Vector<String>();
			suffixVector.add(suffix);
			lastcharSuffixHash.put(lastchar,suffixVector);
			typeSuffixHash.put(type,lastcharSuffixHash);
			this.suffixesHash.put(category,typeSuffixHash);
		}
	}

	/**
	 * Removes at most one particle, the first in file order that the token ends with; "abcxy" with
	 * particle "xy" gives "abc". The particle is used as a regular expression anchored at the end
	 * of the token.
	 */
	public String removeParticle(String token){
		for(int i=0;i<this.particles.size();i++){
			if(token.endsWith(this.particles.get(i))){
				token  = token.replaceAll(this.particles.get(i)+"$", "");
				return token;
			}
		}
		return token;
	}
	
	/**
	 * Works like the type-"1" pass of applySRRs but with type-"3" suffixes only and no recursion.
	 * It returns null, not an empty vector, for an empty token or when nothing is found.
	 */
	public Vector<StemmerRuleResult> removeCharamSuffix(String token, String category){
		StemmerRuleResult str;
		WordProperties wp;
		Vector<StemmerRuleResult> retVal = new Vector<StemmerRuleResult>();
		int l = token.length();
		if(l == 0){
			return null;
		}
		String lastchar = token.substring(l-1);
		Vector<String> suffixes3 = new Vector<String>();
		Vector<String> endsuffixes3 = new Vector<String>();
		// A missing category or type leaves the empty vector; a last character with no entry makes
		// get return null, which the loop below allows for.
		if(this.suffixesHash.containsKey(category))
			if(this.suffixesHash.get(category).containsKey("3"))
				suffixes3 = this.suffixesHash.get(category).get("3").get(lastchar);
		
		for(int i=0;suffixes3 != null && i<suffixes3.size();i++){
			if(token.endsWith(suffixes3.get(i)))
				endsuffixes3.add(suffixes3.get(i));
		}
		
		// Returning here means a category with no matching suffix never reaches the rule map
		// below.
		if(endsuffixes3.size() == 0)
			return null;
		
		// Once a suffix has matched, the category must have an entry in suffixReplacementRuleHash,
		// because the result of get is dereferenced directly.
		Set<String> paradigms = this.suffixReplacementRuleHash.get(category).keySet();
		for(int i=0;i<endsuffixes3.size();i++){
			
			String suff = endsuffixes3.get(i);
			
			Iterator<String> parIter = paradigms.iterator();
			// Strips the suffix once from the end, for example "abcd" with "cd" gives "ab"; the
			// suffix is read as a regular expression.
			String newtoken = token.replaceAll(suff+"$", "");
			while(parIter.hasNext()){
				String par = parIter.next();
	
				Vector<StemmerRule> rules = this.suffixReplacementRuleHash.get(category).get(par);
				for(int j=0;j<rules.size();j++){
					StemmerRule currentRule = rules.get(j);
					str = currentRule.applyOn(newtoken, suff);
					if(str != null){
						String root, paradigm;
						root = str.getRoot();
						paradigm = str.getParadigm();
						wp = Wordlist.lookup(root, paradigm);
						if(wp != null){
							// Duplicate checks use StemmerRuleResult's equals.
							if(!retVal.contains(str))
								retVal.add(str);
							// Only a rule whose root Wordlist.lookup accepts ends the scan of this
							// paradigm's rules; the other paradigms are still tried, so one suffix
							// can give several results.
							break;
						}
					}
					
				}
			}
			
			// Rows are fetched only for the stripped token, so when just the unstripped token is a
			// known irregular form this block finds no rows and adds nothing.
			if(hasRegularRootForm(newtoken) || hasRegularRootForm(token)){
				String regularRootForm = null;
				String new_paradigm = "";
				String new_category = "";
				String suffixStart = "";
				
				Vector<Vector<String>> results = getRegularRootForm(newtoken);
				for(int z = 0; z < results.size(); z++){
					// Row entries: 1 is the regular form, 2 the paradigm, 3 the category and 4,
					// when present, the start a suffix must have.
					regularRootForm = results.get(z).get(1);
					new_paradigm = results.get(z).get(2);
					new_category = results.get(z).get(3);
					if(results.get(z).size() == 5){
						suffixStart = results.get(z).get(4);
						// A row whose suffix start does not fit is skipped; later rows for the
						// same form are still considered.
						if(suff != null && !suff.startsWith(suffixStart)){
							continue;
						}
					}
					
					str = new StemmerRuleResult(regularRootForm, new_paradigm, new_category, "", suff);
					// Rows whose category differs from the requested one are dropped.
					if(!retVal.contains(str) && new_category.equals(category)){
						retVal.add(str);
					}
				}
			}
		}
		
		if(retVal.size() == 0){
			return null;
		}
		else{
			return retVal;
		}
	}

	/**
	 * Runs a type-"1" pass and then a type-"2" pass over the suffixes of the category that end the
	 * token. Each pass applies the category's rules to the stripped token and adds irregular
	 * forms, and both passes add to the same result vector. If both passes found nothing but some
	 * type-2 suffix matched, it recurses on the token minus the longest such suffix. Returns null
	 * only for a null or empty token, and otherwise a vector that may be empty.
	 */
	public Vector<StemmerRuleResult> applySRRs(String token, String category){
		if(token == null || token.length() == 0)
			return null;

		StemmerRuleResult str;
		WordProperties wp;
		Vector<StemmerRuleResult> retval = new Vector<StemmerRuleResult>();
		String firstchar = token.substring(0,1);
		int l = token.length();
		String lastchar = token.substring(l-1);
		
		Vector<String> suffixes1 = new Vector<String>();
		Vector<String> endsuffixes1 = new Vector<String>();
		if(this.suffixesHash.containsKey(category))
			if(this.suffixesHash.get(category).containsKey("1"))
				suffixes1 = this.suffixesHash.get(category).get("1").get(lastchar);
		
		for(int i=0;suffixes1 != null && i<suffixes1.size();i++){
			if(token.endsWith(suffixes1.get(i)))
				endsuffixes1.add(suffixes1.get(i));
		}
		
		// Dereferenced before any suffix check, so every category passed in needs an entry in
		// suffixReplacementRuleHash.
		Set<String> paradigms = this.suffixReplacementRuleHash.get(category).keySet();
		
		for(int i=0;i<endsuffixes1.size();i++)
		{
			
			String suff = endsuffixes1.get(i);
			
			Iterator<String> parIter = paradigms.iterator();
			// The type-1 suffix is stripped once from the end; each matching suffix is tried on
			// its own, never one after another.
			String newtoken = token.replaceAll(suff+"$", "");
			
			
			while(parIter.hasNext()){
				String par = parIter.next();
	
				Vector<StemmerRule> rules = this.suffixReplacementRuleHash.get(category).get(par);
				for(int j=0;rules != null && j<rules.size();j++){
					StemmerRule currentRule = rules.get(j);
					str = currentRule.applyOn(newtoken, suff);
					if(str != null){
						String root, paradigm;
						root = str.getRoot();
						paradigm = str.getParadigm();
						wp = Wordlist.lookup(root, paradigm);
						if(wp != null){
							if(!retval.contains(str))
								retval.add(str);
							break;
						}
					}
				}
			}
			
			if(hasRegularRootForm(newtoken) || hasRegularRootForm(token)){
				String regularRootForm = null;
				String new_paradigm = "";
				String new_category = "";
				String suffixStart = "";
				
				Vector<Vector<String>> results = getRegularRootForm(newtoken);
				for(int z = 0; z < results.size(); z++){
					regularRootForm = results.get(z).get(1);
					new_paradigm = results.get(z).get(2);
					new_category = results.get(z).get(3);
					if(results.get(z).size() == 5){
						suffixStart = results.get(z).get(4);
						if(suff != null && !suff.startsWith(suffixStart)){
							continue;
						}
					}
					
					str = new StemmerRuleResult(regularRootForm, new_paradigm, new_category, "", suff);
					if(!retval.contains(str) && new_category.equals(category)){
						retval.add(str);
					}
				}
			}
		}
		
		// Type-2 suffixes are looked up by the same last character, and their results join those
		// already found by the type-1 pass.
		Vector<String> suffixes2 = new Vector<String>();
		Vector<String> endsuffixes2 = new Vector<String>();
		if(this.suffixesHash.containsKey(category))
			if(this.suffixesHash.get(category).containsKey("2"))
				suffixes2 = this.suffixesHash.get(category).get("2").get(lastchar);
		
		for(int i=0;suffixes2 != null && i<suffixes2.size();i++){
			if(token.endsWith(suffixes2.get(i)))
				endsuffixes2.add(suffixes2.get(i));
		}
			
		// Tracks the longest matching type-2 suffix and the token left after stripping it, for the
		// fallback below.
		int maxl = 0;
		String maxSuff = "";
		String newtoken_maxl = "";
		
		for(int i=0;i<endsuffixes2.size();i++){
			
			String suff = endsuffixes2.get(i);
			
			Iterator<String> parIter = paradigms.iterator();
			String newtoken = token.replaceAll(suff+"$", "");
			
			while(parIter.hasNext()){
				String par = parIter.next();
	
				Vector<StemmerRule> rules = this.suffixReplacementRuleHash.get(category).get(par);
				for(int j=0;rules != null && j<rules.size();j++){
					StemmerRule currentRule = rules.get(j);
					str = currentRule.applyOn(newtoken, suff);
					if(str != null){
						String root, paradigm;
						root = str.getRoot();
						paradigm = str.getParadigm();
						wp = Wordlist.lookup(root, paradigm);
						if(wp != null){
							if(!retval.contains(str))
								retval.add(str);
							break;
						}
					}
				}
			}
			
			if(hasRegularRootForm(newtoken) || hasRegularRootForm(token)){
				String regularRootForm = null;
				String new_paradigm = "";
				String new_category = "";
				String suffixStart = "";
				
				Vector<Vector<String>> results = getRegularRootForm(newtoken);
				for(int z = 0; z < results.size(); z++){
					regularRootForm = results.get(z).get(1);
					new_paradigm = results.get(z).get(2);
					new_category = results.get(z).get(3);
					if(results.get(z).size() == 5){
						suffixStart = results.get(z).get(4);
						if(suff != null && !suff.startsWith(suffixStart)){
							continue;
						}
					}
					
					str = new StemmerRuleResult(regularRootForm, new_paradigm, new_category, "", suff);
					if(!retval.contains(str) && new_category.equals(category)){
						retval.add(str);
					}
				}
			}
			
			// Only a strictly longer suffix replaces the current one, so of equal-length matches
			// the first one checked is kept; with matches "b" and "ab", maxSuff ends as "ab".
			if(suff.length()>maxl) {
				maxl = suff.length();
				newtoken_maxl = newtoken;
				maxSuff = suff;
			}
		}
		
		// The fallback runs only when neither pass produced a result. For "xyzab" with type-2
		// suffix "ab" and no accepted root, it stems "xyz" the same way and appends "ab" to the
		// suffix list of each result returned.
		if(retval.size()==0 && endsuffixes2.size()>0){
			Vector<StemmerRuleResult> strv = this.applySRRs(newtoken_maxl, category);
				
			for(int k=0;strv != null && k<strv.size();k++)
			{
				if(strv.get(k) != null)
				{
					// addSuffix changes the result objects returned by the recursive call before
					// they are added here.
					strv.get(k).addSuffix(maxSuff);
					if(!retval.contains(strv.get(k))){
						retval.add(strv.get(k));
					}
				}
			}
		}
		
		return retval;
	}

	/**
	 * Results with one suffix or fewer, or whose last suffix is blank, pass at once. Otherwise the
	 * rules stored under the result's category and paradigm are scanned, and the first rule whose
	 * trimmed paradigm equals the result's decides: priority 2 gives false, any other priority
	 * gives true. A missing category or paradigm gives an empty rule list and so true.
	 */
	public boolean checkForSuffixPriority(String token, StemmerRuleResult currentResult){
		String suff;
		if(currentResult.getSuffixList().size() > 1){
			suff = currentResult.getSuffixList().getLast().trim();
			if(suff.length() > 0){
				HashMap<String, Vector<StemmerRule>> suffixStemmerRuleHash = this.suffixReplacementRuleHash.getOrDefault(currentResult.getCategory(), new HashMap<String, Vector<StemmerRule>>());
				Vector<StemmerRule> stemmerRules = suffixStemmerRuleHash.getOrDefault(currentResult.getParadigm(), new Vector<StemmerRule>());
				Iterator<StemmerRule> stemmerRulesIter = stemmerRules.iterator();
				StemmerRule currentRule = null;
				while(stemmerRulesIter.hasNext()){
					currentRule = stemmerRulesIter.next();
					if(currentResult.getParadigm().trim().equals(currentRule.getParadigm().trim())){
						if(currentRule.getPriority() == 2){
							return false;
						}
						else if(currentRule.getPriority() != 2){
							return true;
						}
					}
				}
				return true;
			}
			else{
				//returning true as there is no suffix to be stripped off.
				return true;
			}
		}
		else{
			return true;
		}
	}
	
	/**
	 * Each rule must match the whole token, as String.matches requires. When several match, the
	 * last in HashMap iteration order wins, and that order is unspecified. The paradigm fills both
	 * the paradigm and the category argument of the result, and null means no rule matched.
	 */
	public StemmerRuleResult applySpecialCharacterRulesOn(String token){
		StemmerRuleResult retVal = null;
		Set<String> regexes = specialCharactersRuleHash.keySet();
		Iterator<String> regexesIter = regexes.iterator();
		String regex = null;
		while(regexesIter.hasNext()){
			regex = regexesIter.next();
			if(token.matches(regex)){
				String paradigm = specialCharactersRuleHash.get(regex);
				retVal = new StemmerRuleResult(token, paradigm, paradigm, "", "");
			}
		}
		return retVal;
	}

	/**
	 * The static fields receive references to this instance's collections, not copies, so the
	 * static helpers see whatever instance called this last.
	 */
	public void buildSuffixList(){
		suffixesHashStatic = this.suffixesHash;
		particlesStatic = this.particles;	
	}
	
	/**
	 * Looks only at noun suffixes of types 1, 2 and 3, after removing at most one particle. The
	 * candidate lists are chosen by the last character of the word as passed in, before the
	 * particle is removed; an empty word makes that substring call throw.
	 */
	public static boolean endsWithNounSuff(String word){
		int l = word.length();
		String lastchar = word.substring(l-1);
		//suffixes for noun only
		Vector<String> suffixes1 = new Vector<String>();
		Vector<String> suffixes2 = new Vector<String>();
		Vector<String> suffixes3 = new Vector<String>();
		Vector<String> endsuffixes = new Vector<String>();
		if(suffixesHashStatic.containsKey("noun"))
			if(suffixesHashStatic.get("noun").containsKey("1"))
				suffixes1 = suffixesHashStatic.get("noun").get("1").get(lastchar);
		if(suffixesHashStatic.containsKey("noun"))
			if(suffixesHashStatic.get("noun").containsKey("2"))
				suffixes2 = suffixesHashStatic.get("noun").get("2").get(lastchar);
		if(suffixesHashStatic.containsKey("noun"))
			if(suffixesHashStatic.get("noun").containsKey("3"))
				suffixes3 = suffixesHashStatic.get("noun").get("3").get(lastchar);
		
		for(int i=0;i<particlesStatic.size();i++){
			if(word.endsWith(particlesStatic.get(i))){
				word  = word.replaceAll(particlesStatic.get(i)+"$", "");
				break;
			}
		}
		
		for(int i=0;suffixes1 != null && i<suffixes1.size();i++){
			if(word.endsWith(suffixes1.get(i)))
				endsuffixes.add(suffixes1.get(i));
		}
		for(int i=0;suffixes2 != null && i<suffixes2.size();i++){
			if(word.endsWith(suffixes2.get(i)))
				endsuffixes.add(suffixes2.get(i));
		}
		
		for(int i=0;suffixes3 != null && i<suffixes3.size();i++){
			if(word.endsWith(suffixes3.get(i)))
				endsuffixes.add(suffixes3.get(i));
		}
		
		if(endsuffixes.size() == 0)
			return false;
		
		// A word whose only match is one of the three one-character suffixes listed is not
		// counted. The same suffix listed under two types is added twice, so it counts as two
		// matches.
		if(endsuffixes.contains("ा") || endsuffixes.contains("ी") || endsuffixes.contains("े")){
			if(endsuffixes.size() == 1)
				return false;
		}
		
		return true;
	}

	
	/**
	 * Returns the longest noun or verb suffix of types 1 to 3 that ends the word after at most one
	 * particle is removed, not the stem. It returns null when nothing matches, when only one of
	 * the three listed one-character suffixes matches, or when the longest match is one of them.
	 * It also returns null when stripping leaves one character or fewer: for "abcde" with matches
	 * "de" and "cde" it returns "cde", leaving "ab".
	 */
	public static String getSuffix(String word){
		int l = word.length();
		String lastchar = word.substring(l-1);
		Vector<String> suffixes1 = new Vector<String>();
		Vector<String> suffixes2 = new Vector<String>();
		Vector<String> suffixes3 = new Vector<String>();
		Vector<String> suffixes4 = new Vector<String>();
		Vector<String> suffixes5 = new Vector<String>();
		Vector<String> suffixes6 = new Vector<String>();
		Vector<String> endsuffixes = new Vector<String>();
		if(suffixesHashStatic.containsKey("noun"))
			if(suffixesHashStatic.get("noun").containsKey("1"))
				suffixes1 = suffixesHashStatic.get("noun").get("1").get(lastchar);
		if(suffixesHashStatic.containsKey("noun"))
			if(suffixesHashStatic.get("noun").containsKey("2"))
				suffixes2 = suffixesHashStatic.get("noun").get("2").get(lastchar);
		if(suffixesHashStatic.containsKey("noun"))
			if(suffixesHashStatic.get("noun").containsKey("3"))
				suffixes3 = suffixesHashStatic.get("noun").get("3").get(lastchar);
		if(suffixesHashStatic.containsKey("verb"))
			if(suffixesHashStatic.get("verb").containsKey("1"))
				suffixes4 = suffixesHashStatic.get("verb").get("1").get(lastchar);
		if(suffixesHashStatic.containsKey("verb"))
			if(suffixesHashStatic.get("verb").containsKey("2"))
				suffixes5 = suffixesHashStatic.get("verb").get("2").get(lastchar);
		if(suffixesHashStatic.containsKey("verb"))
			if(suffixesHashStatic.get("verb").containsKey("3"))
				suffixes6 = suffixesHashStatic.get("verb").get("3").get(lastchar);
		
		for(int i=0;i<particlesStatic.size();i++){
			if(word.endsWith(particlesStatic.get(i))){
				word  = word.replaceAll(particlesStatic.get(i)+"$", "");
				break;
			}
		}
		
		for(int i=0;suffixes1 != null && i<suffixes1.size();i++){
			if(word.endsWith(suffixes1.get(i)))
				endsuffixes.add(suffixes1.get(i));
		}
		for(int i=0;suffixes2 != null && i<suffixes2.size();i++){
			if(word.endsWith(suffixes2.get(i)))
				endsuffixes.add(suffixes2.get(i));
		}
		
		for(int i=0;suffixes3 != null && i<suffixes3.size();i++){
			if(word.endsWith(suffixes3.get(i)))
				endsuffixes.add(suffixes3.get(i));
		}
		
		for(int i=0;suffixes4 != null && i<suffixes4.size();i++){
			if(word.endsWith(suffixes4.get(i)))
				endsuffixes.add(suffixes4.get(i));
		}
		
		for(int i=0;suffixes5 != null && i<suffixes5.size();i++){
			if(word.endsWith(suffixes5.get(i)))
				endsuffixes.add(suffixes5.get(i));
		}
		
		for(int i=0;suffixes6 != null && i<suffixes6.size();i++){
			if(word.endsWith(suffixes6.get(i)))
				endsuffixes.add(suffixes6.get(i));
		}
		
		if(endsuffixes.size() == 0)
			return null;
		
		if(endsuffixes.contains("ा") || endsuffixes.contains("ी") || endsuffixes.contains("े")){
			if(endsuffixes.size() == 1)
				return null;
		}
		
		// Only a strictly longer match replaces maxSuff, so among equal lengths the first found
		// wins, checked in the order noun 1, 2, 3, then verb 1, 2, 3.
		int maxlen=0;
		String maxSuff="";
		for(int z=0;z<endsuffixes.size();z++){
			if(endsuffixes.get(z).length()>maxlen){
				maxlen = endsuffixes.get(z).length();
				maxSuff = endsuffixes.get(z);
			}
		}
		
		if(maxSuff.equals("ा") || maxSuff.equals("ी") || maxSuff.equals("े"))
			return null;
		
		// The length test uses the word after particle removal, and the suffix is stripped as a
		// regular expression anchored at the end.
		if(word.replaceAll(maxSuff+"$", "").length()<=1)
			return null;
		
		return maxSuff;
	}

	/**
	 * Position of the suffix in the static list shared by all instances, or -1 if no suffixes file
	 * has listed it.
	 */
	public static int getSuffixIndex(String suffix){
		return suffixesList.indexOf(suffix);
	}
	
	/**
	 * Strips noun suffixes in rounds, each taking the longest suffix in the noun suffix list of a
	 * given priority: round 0 takes "p", round 1 any other priority, and later rounds "3" until
	 * none is left. A strip is undone when the remainder ends with the mark tested below or has
	 * two characters or fewer, and an undo in round 1 or later ends the loop. For "xyzwab" with
	 * "ab" as "p" and "w" as "3", round 0 leaves "xyzw", round 1 leaves "xyz" and round 2 stops,
	 * giving suffixes [ab, w].
	 */
	public Vector<StemmerRuleResult> checkForNounSuffixes(String token){

		Vector<StemmerRuleResult> retval = new Vector<StemmerRuleResult>();
		token = token.trim();
		LinkedList<String> SuffList = new LinkedList<String>();
		String maxSuff="";
		int iter=0,flag=0;	
		while(flag!=1){
			if(iter==0){
				maxSuff="";
				for(int i=0;i<this.NounSuffList.size();i++){
					if(token.endsWith(this.NounSuffList.get(i).trim())){
						if(this.SuffPriority.get(i).trim().equals("p")){
							if(this.NounSuffList.get(i).trim().length()>maxSuff.length()){
								maxSuff = this.NounSuffList.get(i).trim();
							}
						}
					}
				}
				// maxSuff is either the "" literal set above or a suffix longer than it, so this
				// reference comparison tells the two cases apart.
				if(maxSuff!=""){
					token = token.replaceAll(maxSuff+"$", "");
					if(token.endsWith("्")){
						token=token.concat(maxSuff);
					}
					else if(token.length()<=2){
						token=token.concat(maxSuff);
					}
					else{
						SuffList.add(maxSuff);
					}						
				}
			}
			else if(iter==1){
				maxSuff="";
				for(int i=0;i<this.NounSuffList.size();i++){
					if(token.endsWith(this.NounSuffList.get(i).trim())){
						if(!this.SuffPriority.get(i).trim().equals("p")){
							if(this.NounSuffList.get(i).trim().length()>maxSuff.length()){
								maxSuff = this.NounSuffList.get(i).trim();
							}
						}
					}
				}
				
				if(maxSuff!=""){
					token = token.replaceAll(maxSuff+"$", "");
					// A stripped "त" is put back unless the remainder ends with "ा", and the loop
					// stops.
					if(maxSuff.equals("त") && !token.endsWith("ा")){
						token = token+"त";
						flag=1;
					}
					else if(token.endsWith("्")){
						token=token.concat(maxSuff);
						flag=1;
					}
					else if(token.length()<=2){
						token=token.concat(maxSuff);
						flag=1;
					}
					else{ 
						SuffList.add(maxSuff);
					}
				}
				else
					flag=1;
			}
			else{
				maxSuff="";
				for(int i=0;i<this.NounSuffList.size();i++){
					if(token.endsWith(this.NounSuffList.get(i).trim())){
						if(this.SuffPriority.get(i).trim().equals("3")){
							if(this.NounSuffList.get(i).trim().length()>maxSuff.length()){
								maxSuff = this.NounSuffList.get(i).trim();
							}
						}
					}
				}
				if(maxSuff!=""){
					token = token.replaceAll(maxSuff+"$", "");
					if(token.endsWith("्")){
						token=token.concat(maxSuff);
						flag=1;
					}
					else if(token.length()<=2){
						token=token.concat(maxSuff);
						flag=1;
					}
					else{ 
						SuffList.add(maxSuff);
					}
						
				}
				else
					flag=1;
			}
			iter++;			
		}
		// If the last suffix stripped has priority "2", it goes back onto the token and off the
		// list; indexOf finds its one entry because hashNounSuff keeps each suffix once.
		if(SuffList.size()!=0){
			if(this.SuffPriority.get(this.NounSuffList.indexOf(SuffList.getLast().trim())).trim().equals("2")){
				String tmp = SuffList.getLast().trim();
				SuffList.removeLast();
				token = token.concat(tmp);
			}
		}
		String token1="",ud="";
		// Longer endings are tested before shorter endings they end with, so "्या" is caught
		// before "ा" and "्यां" before "ां" and "ं". The first two are rewritten and the others
		// removed, and the ending is kept as ud.
		if(SuffList.size()!=0){
			if(token.endsWith("्या")){ 
				token = token.replaceAll("्या$","ा");  	
				ud="्या";				
			}
			else if(token.endsWith("्यां")){
				token = token.replaceAll("्यां$","ा");  	
				ud="्यां";	
			}
			else if(token.endsWith("ा")){
				// For this ending the token itself stays unchanged for the final result, and an
				// extra "noun" result holds the token with the ending removed.
				token1 = token.replaceAll("ा$","");
				ud="ा";
				// This extra result shares the same SuffList object as the final result.
				retval.add(new StemmerRuleResult(token1, "ppppp", "noun", ud,SuffList));
			}
			else if(token.endsWith("ां")){
				token = token.replaceAll("ां$","");
				ud="ां";
			}
			else if(token.endsWith("ं")){
				token = token.replaceAll("ं$","");
				ud="ं";
			}
		}
		// With no suffix kept, the trimmed token comes back as one result tagged "unknown";
		// otherwise the final result is tagged "pnoun" with the suffix list.
		if(SuffList.size()==0){
			retval.add(new StemmerRuleResult(token, "unknown", "unknown", "", ""));
		}
		else{
			retval.add(new StemmerRuleResult(token, "ppppp", "pnoun", ud,SuffList));
		}
		return retval;
	}
		
	/**
	 * Exact match against the trimmed irregular forms in the file.
	 */
	public boolean hasRegularRootForm(String token){
		return this.irregularVerbHash.containsKey(token);
	}

	/**
	 * Scans every stored row and returns, in file order, all rows for this irregular form, or an
	 * empty vector. The rows are the stored vectors themselves, so changing them changes the
	 * table.
	 */
	public Vector<Vector<String>> getRegularRootForm(String irregularForm){
		Vector<Vector<String>> retval = new Vector<Vector<String>>();
		for(int i = 0; i < irregularVerbVector.size(); i++){
			if(irregularVerbVector.get(i).get(0).trim().equals(irregularForm)){
				retval.add(irregularVerbVector.get(i));
			}
		}
		return retval;
	}

	/**
	 * For each suffix the token ends with, it gives one {root, root category, new category} triple
	 * per stored pair. A suffix "ka" with root category "n" and new categories "a" and "v" turns
	 * "abka" into ["ab","n","a"] and ["ab","n","v"]. The order follows HashMap iteration, the root
	 * is empty when the token is the suffix, and null means no suffix matched.
	 */
	public Vector<String[]> checkDerivationalMorphology(String token){

		Vector<String[]> retVal = new Vector<String[]>();

		Set<String> suffixes = this.derivationalMorphologyRuleHash.keySet();
		Iterator<String> suffixesIter = suffixes.iterator();

		while(suffixesIter.hasNext()){
			String currentSuffix = suffixesIter.next();
			if(token.endsWith(currentSuffix)){
				String root = token.replaceAll(currentSuffix+"$", "");
				HashMap<String, Vector<String>> rootCatToNewCatsHash = this.derivationalMorphologyRuleHash.get(currentSuffix);
				Set<String> rootCategories = rootCatToNewCatsHash.keySet();
				Iterator<String> rootCategoriesIter = rootCategories.iterator();

				while(rootCategoriesIter.hasNext()){
					String currentRootCategory = rootCategoriesIter.next();
					Vector<String> newCategoriesVector = rootCatToNewCatsHash.get(currentRootCategory);
					for(int i = 0; i<newCategoriesVector.size();i++){
						String[] properties = new String[3]; // 0: root, 1: category, 2: new Category
						properties[0] = root;
						properties[1] = currentRootCategory;
						properties[2] = newCategoriesVector.get(i);
						retVal.add(properties);
					}
				}
			}
		}
		if(retVal.size() == 0)
			retVal = null;
		return retVal;
	}

	/**
	 * A live key view of suffixesHash, not a copy.
	 */
	public Set<String> getCategories(){
		return this.suffixesHash.keySet();
	}

	/**
	 * Expects the configuration file path as the first argument, loads every rule file once and
	 * prints "Done!"; with no argument, args[0] throws.
	 */
	public static void main(String[] args){
		ConfigReader.read(args[0].trim());
		StemmerRuleReader ob = new StemmerRuleReader();
		ob.populate();
		System.out.println("Done!");
	}
}
