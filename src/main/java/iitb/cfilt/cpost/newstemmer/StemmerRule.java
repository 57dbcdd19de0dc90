/*
 * Holds one rule of the stemmer's table and tests it against a token split into stem and suffix.
 * applyOn checks the suffix, swaps the ending at the last position, and may swap the ending just
 * before the last character. It then packs the root into a StemmerRuleResult. Fields are fixed at
 * construction, and only paradigm and priority are exposed.
 */
package iitb.cfilt.cpost.newstemmer;

/**
 * One suffix-replacement rule: the edit that turns a stem, the token less its suffix, into a
 * root of the rule's paradigm.
 */
public class StemmerRule {

	private String paradigm;
	private String category;
	private String ultimateInsertion;
	private String ultimateDeletion;
	private String penultimateInsertion;
	private String penultimateDeletion;
	private String suffix;
	private int priority;

	/**
	 * suffix is null when the rule holds for every suffix.
	 */
	public StemmerRule(String paradigm, String category, String ultimateInsertion, String ultimateDeletion, String penultimateInsertion, String penultimateDeletion, String suffix, int priority){
		this.paradigm = paradigm;
		this.category = category;
		this.ultimateInsertion = ultimateInsertion;
		this.ultimateDeletion = ultimateDeletion;
		this.penultimateInsertion = penultimateInsertion;
		this.penultimateDeletion = penultimateDeletion;
		this.suffix = suffix;
		this.priority = priority;
	}

	public String getParadigm(){
		return this.paradigm;
	}

	public int getPriority(){
		return this.priority;
	}

	/**
	 * stem is the token with suffix already stripped. The stem must end with the ultimate
	 * deletion, which is replaced by the ultimate insertion. Where either penultimate field is
	 * set, the part before the last character must end with the penultimate deletion, which is
	 * replaced by the penultimate insertion. For example ",ी,ी,ि" turns "बहिणी" into "बहीण".
	 * Returns null when the rule does not fit, or when the root is empty.
	 */
	public StemmerRuleResult applyOn(String stem, String suffix){
		// The token's suffix only has to start with the rule's suffix, so a rule for "ला" also
		// fits the suffix "लाच".
		if(this.suffix != null && !suffix.startsWith(this.suffix))
			return null;
		if(!stem.endsWith(this.ultimateDeletion))
			return null;
		// An empty ultimate deletion always matches and just appends the insertion.
		String root = stem.substring(0, stem.length() - this.ultimateDeletion.length()) + this.ultimateInsertion;
		if(root.length() == 0)
			return null;
		// The penultimate edit works on head, which is the root less its last character, and that
		// last character is put back afterwards. Root is at least one character long here because
		// of the check above, so the substrings stay in range.
		if(this.penultimateInsertion.length() != 0 || this.penultimateDeletion.length() != 0){
			String head = root.substring(0, root.length() - 1);
			if(!head.endsWith(this.penultimateDeletion))
				return null;
			root = head.substring(0, head.length() - this.penultimateDeletion.length()) + this.penultimateInsertion + root.substring(root.length() - 1);
		}
		// The result holds the token's full suffix, not the rule's, and records ultimateDeletion
		// as the removed ending ud.
		return new StemmerRuleResult(root, this.paradigm, this.category, this.ultimateDeletion, suffix);
	}
}
