/*
 * Stand-in for the host toolbox's model: the inside of a composite component.
 */
package costo.graph;

/**
 * The assembly of inner components that makes a component composite.
 */
public class Composition extends KmlElement {

	private Component owner;
	private Assembly assembly = new Assembly();

	/**
	 * Makes owner a composite component with an empty assembly.
	 */
	public Composition(String name, Component owner) {
		super(name);
		this.owner = owner;
		owner.setComposition(this);
	}

	/**
	 * @return the composite component
	 */
	public Component getOwner() {
		return owner;
	}

	/**
	 * @return the assembly
	 */
	public Assembly getAssembly() {
		return assembly;
	}
}
