/*
 * Lists the font styles by name. getTypeface(int) picks a style by its ordinal, so the declaration
 * order matters.
 */
package com.torbelor.vprpex.presentation.utils.typeface;

public enum TypefaceEnum {
	OW_REGULAR, OW_LIGHT, OW_BOLD, SEMI_BOLD_ITALIC, SEMI_BOLD, REGULAR, LIGHT_ITALIC, LIGHT, ITALIC, EXTRA_BOLD_ITALIC,
	EXTRA_BOLD, COND_LIGHT_ITALIC, COND_LIGHT, BOLD_ITALIC, BOLD;
}
