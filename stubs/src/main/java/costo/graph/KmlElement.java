/*
 * Stand-in for the host toolbox's model: a named element of a specification.
 */
package costo.graph;

/**
 * A named element of a specification, the type of the host's selection.
 */
public abstract class KmlElement {

	private String name;

	protected KmlElement(String name) {
		this.name = name;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
}
