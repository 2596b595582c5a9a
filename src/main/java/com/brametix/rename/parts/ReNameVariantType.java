/*
 * Lists the tokens a rename rule may hold. Field tokens carry a localized label, and separator
 * tokens carry the literal text they add to a name. The helper saves rules by name() and keys and
 * builds names by display text.
 */
package com.brametix.rename.parts;

import com.brametix.nls.AMMessages;

public enum ReNameVariantType {

	PartNo("PartNo" , AMMessages.Part_no) ,
	Title("Title" , AMMessages.Title) ,
	Actor("Actor" ,  AMMessages.Actor),
	Studio("Studio" ,  AMMessages.Studio),
	ReleastedDate("ReleastedDate" ,  AMMessages.Released_date),
	Category("Category" ,  AMMessages.Category),
	MyTag("MyTag" ,  AMMessages.Mytag),
	Codec("Codec" ,  AMMessages.Codec),
	
	//-- Separators --//
	ParenthesisLeft("ParenthesisLeft" ,  "("),
	ParenthesisRight("ParenthesisRight" ,  ")"),
	BracketLeft("BracketLeft" ,  "["),
	BracketRight("BracketRight" ,  "]"),
	Space("Space" ,  " "),
	Artist("Artist" , AMMessages.Artist) ,
	Hyphen("Hyphen" , "-"),
	
	;
	
	/**
	 * Each shown constant's variantName equals its constant name.
	 */
	String variantName = "";
	String variantDisplayName = "";
	
	private ReNameVariantType(String variantName , String variantDisplayName) {
		this.variantName = variantName;
		this.variantDisplayName = variantDisplayName;
	}
	
	public String getVariantName() {
		return variantName;
	}
	
	public String getVariantDisplayName() {
		return variantDisplayName;
	}
}
