/*
 * Stand-in for the host toolbox's model: a component, primitive or composite.
 */
package costo.graph;

import java.util.ArrayList;

/**
 * A component with its services; a composite one also has a composition.
 */
public class Component extends KmlElement {

	private ArrayList<Service> services = new ArrayList<Service>();
	private Composition composition;
	private String filePath;

	/**
	 * @param filePath the specification file the component was read from
	 */
	public Component(String name, String filePath) {
		super(name);
		this.filePath = filePath;
	}

	/**
	 * @return the services, provided and required
	 */
	public ArrayList<Service> getServices() {
		return services;
	}

	/**
	 * @return the service of that name, or null when there is none
	 */
	public Service getService(String name) {
		for(Service service : services) {
			if(service.getName().equals(name)) return service;
		}
		return null;
	}

	/**
	 * @return the composition, or null for a primitive component
	 */
	public Composition getComposition() {
		return composition;
	}

	void setComposition(Composition composition) {
		this.composition = composition;
	}

	/**
	 * @return the specification file the component was read from
	 */
	public String getFilePath() {
		return filePath;
	}
}
