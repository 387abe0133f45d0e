/*
 * Stand-in for the host toolbox's model: the error for an unknown link name.
 */
package costo.graph;

/**
 * Thrown when an assembly has no link of the given name.
 */
public class NonExistingLinkException extends Exception {

	private static final long serialVersionUID = 1L;

	public NonExistingLinkException(String linkName) {
		super("no link named " + linkName);
	}
}
