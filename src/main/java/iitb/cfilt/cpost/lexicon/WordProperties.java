/*
 * Pairs a word with its paradigm; both are set once, and no getters are exposed.
 */
package iitb.cfilt.cpost.lexicon;

/**
 * One lexicon entry: a word listed under a paradigm.
 */
public class WordProperties {

	private String word;
	private String paradigm;

	public WordProperties(String word, String paradigm){
		this.word = word;
		this.paradigm = paradigm;
	}
}
