/*
 * Stand-in for the host toolbox's actor interface: the host calls an actor on a component.
 */
package costolib.ui.interfaces;

import costo.graph.Component;
import costo.graph.KmlElement;

/**
 * An action the host offers on a component.
 */
public interface IComponentActor {

	/**
	 * Runs the action on comp, read from the file at relativePath in its project.
	 */
	void doSomethingWithComponent(Component comp, KmlElement currentSelection, String relativePath);

	/**
	 * @return whether the host offers this actor for the selection
	 */
	boolean isApplicableFor(KmlElement currentSelection);
}
