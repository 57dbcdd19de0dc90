/*
 * Carries one analysis from a rule application to its callers. The suffix list starts with the
 * suffix that rule consumed and grows as outer suffixes are added. equals and hashCode let whole
 * analyses be compared in collections.
 */
package iitb.cfilt.cpost.newstemmer;

import java.util.LinkedList;
import java.util.Objects;

/**
 * One analysis of a token: its root, paradigm and category, the ending removed from the stem
 * (ud) and the suffixes stripped.
 */
public class StemmerRuleResult {

	private String root;
	private String paradigm;
	private String category;
	private String ud;
	/**
	 * Order matters: equality compares the lists element by element, so the same suffixes in
	 * another order give unequal results.
	 */
	private LinkedList<String> suffixList;

	/**
	 * Passes a fresh list to the other constructor, so each single-suffix result owns its own
	 * list.
	 */
	public StemmerRuleResult(String root, String paradigm, String category, String ud, String suffix){
		this(root, paradigm, category, ud, new LinkedList<String>());
		this.suffixList.add(suffix);
	}

	/**
	 * Keeps the list it is given, not a copy.
	 */
	public StemmerRuleResult(String root, String paradigm, String category, String ud, LinkedList<String> suffixList){
		this.root = root;
		this.paradigm = paradigm;
		this.category = category;
		this.ud = ud;
		this.suffixList = suffixList;
	}

	public String getRoot(){
		return this.root;
	}

	public String getParadigm(){
		return this.paradigm;
	}

	public String getCategory(){
		return this.category;
	}

	/**
	 * Returns the live list, so changes made through it alter this result and its hash code.
	 */
	public LinkedList<String> getSuffixList(){
		return this.suffixList;
	}

	/**
	 * Appends an outer suffix after the ones already held.
	 */
	public void addSuffix(String suffix){
		// Growing the list changes hashCode, so a result already held in a hash-based collection
		// can no longer be found there.
		this.suffixList.add(suffix);
	}

	/**
	 * Equal on all five fields, so that Vector.contains drops repeated analyses.
	 */
	public boolean equals(Object o){
		if(!(o instanceof StemmerRuleResult))
			return false;
		StemmerRuleResult other = (StemmerRuleResult) o;
		return Objects.equals(this.root, other.root) && Objects.equals(this.paradigm, other.paradigm) && Objects.equals(this.category, other.category) && Objects.equals(this.ud, other.ud) && Objects.equals(this.suffixList, other.suffixList);
	}

	public int hashCode(){
		return Objects.hash(this.root, this.paradigm, this.category, this.ud, this.suffixList);
	}
}
