package com.galdevik.mc.boton.entidades;

import com.galdevik.mc.boton.baseclass.Entidad;
import com.galdevik.mc.boton.libreria.Texto;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Bundles a pattern with its flags; regex has no default, so it must be set before isPattern is
 * called.
 */
public class RegexE extends Entidad { 
	
	/**
	 * Clase de tipo de Regex es usada como Objeto para buscar un patron en un texto con todas las opciones del Regex.  
	 */
	private static final long serialVersionUID = 274116092506793933L;
	private String regex;
	private boolean multilinea = false;
	private boolean caseNoSensitive = false;
	
	public String getRegex() {
		return regex;
	}
	public void setRegex(String regex) {
		this.regex = regex;
	}
	public boolean isMultilinea() {
		return multilinea;
	}
	public void setMultilinea(boolean multilinea) {
		this.multilinea = multilinea;
	}
	public boolean isCaseInsensitive() {
		return caseNoSensitive;
	}
	public void setCaseInsensitive(boolean caseInsensitive) {
		this.caseNoSensitive = caseInsensitive;
	}
	
	/**
	 * True when the pattern matches the text, with or without capture groups.
	 */
	public boolean isPattern(String x) {
		String[] arr = RegexE.regexToArray(regex, x, caseNoSensitive, multilinea);
		if(arr != null && arr.length > 0){
			return true;
		}
		return false;
	}
	
	/**
	 * Returns every capture group of every match in order (the whole match when the pattern has no
	 * groups), or null when nothing matched or compiling or matching threw.
	 */
	public static String[] regexToArray(String regex, String x,final boolean caseInsensitive,final boolean multilinea) {
		String[] result = null;
		Vector<String> vector = new Vector<String>();
		try {
			   //---------------------------------------------
			   // construct pattern
			   //---------------------------------------------
			   int flagMatch = 0;
			   if(caseInsensitive){
				   flagMatch = Pattern.CASE_INSENSITIVE;
			   }
			   if(multilinea){
				   flagMatch = flagMatch|Pattern.MULTILINE;
			   }
			   Pattern p = null;
			   // Flags are zero only when both options are off, so the plain compile is used just
			   // in that case.
			   if(flagMatch > 0){
				   p = Pattern.compile(regex,flagMatch);
			   }else{
				   p = Pattern.compile(regex);
			   }
			   //---------------------------------------------
			   // bind pattern to text
			   //---------------------------------------------
			   Matcher m = p.matcher(x);
			   //---------------------------------------------
			   // collect every captured group of every match
			   //---------------------------------------------
			   while(m.find()) {
			       // Group 0, the whole match, is taken only when there are no groups; groups that
			       // did not take part add null entries.
			       for(int li = m.groupCount() == 0 ? 0 : 1;li <= m.groupCount();li++){
			    	   vector.add(m.group(li));
			       }
			   }
			}catch(Exception ex) {
				// Errors such as an invalid pattern or null input are only printed, and the caller
				// sees null.
				System.out.println(ex);
			}finally{
				// Runs even after an exception, so groups collected before the failure are still
				// returned.
				if(vector.size() > 0){
					result = Texto.vectorToArray( vector );
				}
			}
		return result;
	}
	
}
