/*
 * Makes MEC-safe names: toMecString turns " Bank.get-cash" into "Bank_get_cash", while
 * convertsToMecString only replaces dots with underscores.
 */
package belnora;

public class BelnoraUtils {

	public static String toMecString(String str) {
		String s = str.trim();
		s=s.replaceAll("[^a-zA-Z0-9_]", "_");
		return s;
	}
	public static String convertsToMecString(String str){
		return str.replace('.', '_');
	}

}
