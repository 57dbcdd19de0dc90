/*
 * Drives StemmerRuleReader end to end against data/stemmer.properties and the data files it names,
 * checking analyses of sample Devanagari tokens. One reader is populated for the whole class and
 * shared by every test, so tests that repopulate it or read its state rely on that setup. Expected
 * results are built directly and compared through StemmerRuleResult's field-wise equals.
 */
package iitb.cfilt.cpost.newstemmer;

import static org.junit.Assert.*;

import iitb.cfilt.cpost.ConfigReader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each job of StemmerRuleReader on the shipped data, as its main joins them.
 */
public class StemmerRuleReaderTest {

	private static StemmerRuleReader reader;

	@BeforeClass
	public static void populate(){
		// The configuration is loaded first, because ConfigReader is process-wide and Wordlist
		// looks up its filename there on first use.
		ConfigReader.read("data/stemmer.properties");
		reader = new StemmerRuleReader();
		reader.populate();
	}

	/**
	 * Copies into a LinkedList, the type StemmerRuleResult's list constructor takes.
	 */
	private static LinkedList<String> suffixes(String... suffixes){
		return new LinkedList<String>(Arrays.asList(suffixes));
	}

	@Test
	public void startLoadsEveryRuleFile(){
		// System.out is swapped to capture what main prints, and restored in finally so that a
		// failed call cannot leave later tests writing into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try{
			StemmerRuleReader.main(new String[]{"data/stemmer.properties"});
		}finally{
			System.setOut(out);
		}
		assertEquals("Done!", printed.toString().trim());
		// These assertions read the shared reader from setup; main's own run is checked only
		// through its printed output.
		assertEquals(2, reader.getCategories().size());
		assertTrue(reader.getCategories().contains("verb"));

		// A directory prefix that does not exist must yield no categories rather than an
		// exception.
		StemmerRuleReader missing = new StemmerRuleReader();
		missing.populate("missing/");
		assertTrue(missing.getCategories().isEmpty());
	}

	@Test
	public void applySRRsStemsThroughRulesLexiconAndIrregularForms(){
		// For "घोड्याला" the suffix "ला" is stripped and "्या" is recorded as ud, giving root
		// "घोडा".
		assertEquals(Arrays.asList(new StemmerRuleResult("घोडा", "N_ghoda", "noun", "्या", "ला")), reader.applySRRs("घोड्याला", "noun"));
		assertEquals("बहीण", reader.applySRRs("बहिणीला", "noun").get(0).getRoot());
		// An outer "च" after "ला" is added as a second suffix, in the order "ला", "च".
		assertEquals(Arrays.asList(new StemmerRuleResult("घोडा", "N_ghoda", "noun", "्या", suffixes("ला", "च"))), reader.applySRRs("घोड्यालाच", "noun"));
		// "गेला" gets root "जा" with empty ud through the irregular-form rows checked in
		// irregularForms.
		assertEquals(Arrays.asList(new StemmerRuleResult("जा", "V_ja", "verb", "", "ा")), reader.applySRRs("गेला", "verb"));
		// The row for "ा" does not fit "े" and is skipped; the row for "े" is used.
		assertEquals(Arrays.asList(new StemmerRuleResult("जा", "V_ja", "verb", "", "े")), reader.applySRRs("गेले", "verb"));
		// A token with no analysis gives an empty list, while the empty token below gives null.
		assertTrue(reader.applySRRs("पाणी", "noun").isEmpty());
		assertNull(reader.applySRRs("", "noun"));
	}

	@Test
	public void checkForSuffixPriorityFollowsParadigmsFirstRule(){
		// The same "लाच" ending is rejected for "बहिणीलाच" yet accepted for "घोड्यालाच", so the
		// outcome depends on the analysis's paradigm.
		assertFalse(reader.checkForSuffixPriority("बहिणीलाच", reader.applySRRs("बहिणीलाच", "noun").get(0)));
		assertTrue(reader.checkForSuffixPriority("घोड्यालाच", reader.applySRRs("घोड्यालाच", "noun").get(0)));
		assertTrue(reader.checkForSuffixPriority("बहिणीला", reader.applySRRs("बहिणीला", "noun").get(0)));
		// A category with no rules is no matching rule, so it accepts.
		assertTrue(reader.checkForSuffixPriority("घोड्यालाच", reader.checkForNounSuffixes("घोड्यालाच").get(0)));
	}

	@Test
	public void removeCharamSuffixStripsTypeThreeSuffix(){
		// "पर्यंत" is stripped whole and "ा" is recorded as ud; a token without it gives null.
		assertEquals(Arrays.asList(new StemmerRuleResult("घर", "N_ghar", "noun", "ा", "पर्यंत")), reader.removeCharamSuffix("घरापर्यंत", "noun"));
		assertNull(reader.removeCharamSuffix("घराला", "noun"));
	}

	@Test
	public void removeParticle(){
		assertEquals("घर", reader.removeParticle("घरसुद्धा"));
		assertEquals("घर", reader.removeParticle("घर"));
	}

	@Test
	public void specialCharacterRules(){
		// Digits give paradigm and category "num" with empty ud and suffix, punctuation gives
		// paradigm "punc", and letters give null.
		assertEquals(new StemmerRuleResult("२०२६", "num", "num", "", ""), reader.applySpecialCharacterRulesOn("२०२६"));
		assertEquals("punc", reader.applySpecialCharacterRulesOn("?!").getParadigm());
		assertNull(reader.applySpecialCharacterRulesOn("घर"));
	}

	@Test
	public void checkForNounSuffixesSegmentsByPriority(){
		// The suffixes here come outer first, "च" then "ला", the reverse of applySRRs' order for
		// the same token.
		assertEquals(Arrays.asList(new StemmerRuleResult("घोडा", "ppppp", "pnoun", "्या", suffixes("च", "ला"))), reader.checkForNounSuffixes("घोड्यालाच"));
		// A last suffix of priority 2 is put back.
		assertEquals(Arrays.asList(new StemmerRuleResult("घोड्याचा", "unknown", "unknown", "", "")), reader.checkForNounSuffixes("घोड्याचा"));
		// Both results of a token left ending in "ा" carry the "ा" taken off.
		assertEquals(Arrays.asList(new StemmerRuleResult("घर", "ppppp", "noun", "ा", suffixes("त")), new StemmerRuleResult("घरा", "ppppp", "pnoun", "ा", suffixes("त"))), reader.checkForNounSuffixes("घरात"));
	}

	@Test
	public void staticSuffixHelpers(){
		// Returns the ending found in the token, or null when none is known.
		assertEquals("ला", StemmerRuleReader.getSuffix("घोड्याला"));
		assertNull(StemmerRuleReader.getSuffix("करा"));
		assertTrue(StemmerRuleReader.endsWithNounSuff("घरात"));
		assertFalse(StemmerRuleReader.endsWithNounSuff("घर"));
		// Gives index 0 for "ला" and -1 for an unknown suffix.
		assertEquals(0, StemmerRuleReader.getSuffixIndex("ला"));
		assertEquals(-1, StemmerRuleReader.getSuffixIndex("xyz"));
	}

	@Test
	public void irregularForms(){
		// A second populate reads no rule file again, so each row is held once.
		reader.populate();
		// Lookup is keyed by the irregular stem "गेल", not by the root "जा".
		assertTrue(reader.hasRegularRootForm("गेल"));
		assertFalse(reader.hasRegularRootForm("जा"));
		Vector<Vector<String>> rows = reader.getRegularRootForm("गेल");
		// Each row holds stem, root, paradigm, category and suffix; "गेल" has two rows, and the
		// second is for "े".
		assertEquals(2, rows.size());
		assertEquals(Arrays.asList("गेल", "जा", "V_ja", "verb", "े"), rows.get(1));
	}

	@Test
	public void derivationalMorphology(){
		// "पुणेकर" gives two readings, each an array of the root and two categories. A word with
		// no derivational ending gives null.
		Vector<String[]> results = reader.checkDerivationalMorphology("पुणेकर");
		assertEquals(2, results.size());
		assertArrayEquals(new String[]{"पुणे", "noun", "noun"}, results.get(0));
		assertArrayEquals(new String[]{"पुणे", "noun", "adj"}, results.get(1));
		assertNull(reader.checkDerivationalMorphology("घर"));
	}
}
