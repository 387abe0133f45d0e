/*
 * Wraps only a service name, which is package-visible and has no accessor.
 */
package belnora;

public class KmlMecService {

	String name;
	
	public KmlMecService(String name){
		this.name = name;
	}
	
}
