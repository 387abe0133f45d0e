/*
 * Stand-in for the host toolbox's model: the components of a composition and their links.
 */
package costo.graph;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named components and named links between their services, both kept in the order added.
 */
public class Assembly {

	private Map<String, Link> links = new LinkedHashMap<String, Link>();
	private Map<String, Component> components = new LinkedHashMap<String, Component>();

	/**
	 * @return the links by name
	 */
	public Map<String, Link> getLinks() {
		return links;
	}

	/**
	 * @return the link of that name
	 * @throws NonExistingLinkException when there is none, name null included
	 */
	public Link getLink(String name) throws NonExistingLinkException {
		Link link = links.get(name);
		if(link == null) throw new NonExistingLinkException(name);
		return link;
	}

	/**
	 * @return the assembled components by name
	 */
	public Map<String, Component> getAssemblyNamedComponents() {
		return components;
	}
}
