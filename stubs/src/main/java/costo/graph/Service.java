/*
 * Stand-in for the host toolbox's model: a service of a component.
 */
package costo.graph;

/**
 * A provided or required service of a component, with its interface and its behaviour.
 */
public class Service extends KmlElement {

	private Component owner;
	private boolean provided;
	private ServiceInterface serviceInterface = new ServiceInterface();
	private LTS behavior;
	private Service originalservice;

	/**
	 * Adds a service with an empty interface and an empty behaviour to owner.
	 */
	public Service(Component owner, String name, boolean provided) {
		super(name);
		this.owner = owner;
		this.provided = provided;
		this.behavior = new LTS(this);
		owner.getServices().add(this);
	}

	/**
	 * Adds to owner, a composite component, a service that promotes the inner service original.
	 */
	public Service(Component owner, Service original) {
		this(owner, original.getName(), original.isProvided());
		this.originalservice = original;
	}

	/**
	 * @return the component's name, ".", the service's name
	 */
	public String getFullName() {
		return owner.getName() + "." + getName();
	}

	public boolean isProvided() {
		return provided;
	}

	public Component getOwner() {
		return owner;
	}

	public ServiceInterface getInterface() {
		return serviceInterface;
	}

	/**
	 * @return a new interface: this service's own, joined with the deep interfaces of the
	 * sub-services it offers
	 */
	public ServiceInterface getDeepInterface() {
		ServiceInterface deep = new ServiceInterface();
		deep.join(serviceInterface);
		for(String name : serviceInterface.getSubprovided()) {
			Service sub = owner.getService(name);
			if(sub != null) deep.join(sub.getDeepInterface());
		}
		return deep;
	}

	/**
	 * @return the behaviour
	 */
	public LTS getBehavior() {
		return behavior;
	}

	public boolean isPromoted() {
		return originalservice != null;
	}

	/**
	 * @return the inner service this one promotes, or null
	 */
	public Service getOriginalservice() {
		return originalservice;
	}
}
