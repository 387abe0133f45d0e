/*
 * Stand-in for the host toolbox's model: the interface of a service.
 */
package costo.graph;

import java.util.ArrayList;

/**
 * The names of the services a service offers inside it and of those it requires.
 */
public class ServiceInterface {

	private ArrayList<String> subprovided = new ArrayList<String>();
	private ArrayList<String> calrequired = new ArrayList<String>();
	private ArrayList<String> extrequired = new ArrayList<String>();

	/**
	 * @return the services offered inside this one
	 */
	public ArrayList<String> getSubprovided() {
		return subprovided;
	}

	/**
	 * @return the services required from the caller
	 */
	public ArrayList<String> getCalrequired() {
		return calrequired;
	}

	/**
	 * @return the services required from other components
	 */
	public ArrayList<String> getExtrequired() {
		return extrequired;
	}

	void join(ServiceInterface other) {
		subprovided.addAll(other.subprovided);
		calrequired.addAll(other.calrequired);
		extrequired.addAll(other.extrequired);
	}

	@Override
	public String toString() {
		return "subprovided " + subprovided + " calrequired " + calrequired + " extrequired " + extrequired;
	}
}
