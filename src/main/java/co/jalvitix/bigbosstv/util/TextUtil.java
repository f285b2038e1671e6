package co.jalvitix.bigbosstv.util;

import org.andengine.opengl.a.d;
import org.andengine.opengl.a.e;

public class TextUtil {

	/**
	 * Formats the given integer into a string human readable format
	 * <p>
	 * The format examples:
	 * <li> 999 -> 999k
	 * <li> 1000 -> 1.0mi
	 * <li> 3456 -> 3.4mi
	 * <li> 123456 -> 123.4mi
	 * 
	 * @param amount          the amount to format
	 *
	 * @return                Formatted String
	 */
	public static String formatCount(int amount) {
		// Negative amounts also take this branch, so -5 gives "-5k".
		if(amount < 1000){
			return "" + amount + "k";
		}else{
			// The amount is in thousands. 3456 gives 3 and (456 / 100) = 4, so "3.4mi". The digit
			// is truncated, not rounded: 1999 gives "1.9mi".
			int millions = amount/1000;
			int frac = amount%1000/100;
			return "" + millions + "." + frac + "mi";
		}
	}
	
	
	/**
	 * Formats the given integer into a String formatted correctly for displaying money
	 * 
	 * @param amount          the amount to format
	 * @param precise 		  whether to show the amount in thousands
	 * @return                Formatted String
	 */
	public static String formatMoney(int amount, boolean precise){
		// Integer division truncates, so 12999 with precise set gives "$12 K".
		return precise ? "$" + (amount/1000 ) + " K" : "$" + amount;
	}
	
	
	/**
	 * Breaks the text into lines that fit into the given width when drawn with the given font.
	 * Lines are preferably broken after a space, comma or period.
	 * 
	 * @param font            the font used to measure the text
	 * @param text            the text to wrap
	 * @param width           the maximum line width
	 * @return                the text with line breaks
	 */
	public static String wrapText(e font, String text, float width){
		// i is where the current line starts, msgLen is its exclusive end being tried, and
		// lastIndex is the end of the last preferred break.
		int i = 0;
		int lastIndex = 0;
		int msgLen = 1;
		String line = "";
		int safety = 0;
		String block = "";
		// Empty text skips the loop and returns an empty string.
		while(i < text.length()){
			line = text.substring(i, msgLen);
			float len = d.a(font, line);
			// The line grows one character per pass while it still fits the width.
			if(len <= width){
				if(line.endsWith(" ") || line.endsWith(",") || line.endsWith(".")){
					lastIndex = msgLen;
				}
				msgLen++;
			}
			
			if(len > width || msgLen >= text.length()){
				// if the rest of the text fits, all of it is used
				if(msgLen >= text.length() && len <= width){
					lastIndex = text.length();
				}
				// Breaks at the saved space, comma or period only when that lies past the line's
				// first character. Otherwise the line is cut where the width ran out.
				if(lastIndex > i + 1){
					msgLen = lastIndex;
				}
				// the end may have moved one past the last character
				if(msgLen > text.length()){
					msgLen = text.length();
				}
				// Trimming drops the spaces around a break, and empty pieces are not added.
				String add = text.substring(i, msgLen).trim();
				if(msgLen < text.length() ){
					add += "\n";
				}
				if(add.length() > 0){
					block += add;
				}
				lastIndex = msgLen;
				i = msgLen;
				msgLen++;
			}
			
			// Caps the loop at 5000 passes whatever the text or font.
			if(safety >= 5000){
				break;
			}
			safety++;
		}
		
		return block;
		
	}
	
}
