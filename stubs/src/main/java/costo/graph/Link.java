/*
 * Stand-in for the host toolbox's model: a link between two services.
 */
package costo.graph;

import java.util.ArrayList;

/**
 * A link between two services, with the links between their sub-services that go with it.
 */
public class Link {

	/**
	 * One end of a link: a service.
	 */
	public static class End {

		private Service serv;

		End(Service serv) {
			this.serv = serv;
		}

		/**
		 * @return the service
		 */
		public Service getServ() {
			return serv;
		}

		/**
		 * @return the service's name
		 */
		public String getServiceName() {
			return serv.getName();
		}
	}

	private int linktype;
	private End first;
	private End second;
	private ArrayList<Link> subLinks = new ArrayList<Link>();

	/**
	 * @param linktype 1 when first is provided and second required, 2 when first is required and
	 * second provided
	 */
	public Link(int linktype, Service first, Service second) {
		this.linktype = linktype;
		this.first = new End(first);
		this.second = new End(second);
	}

	/**
	 * @return 1 (first end provided, second required) or 2 (first required, second provided)
	 */
	public int getLinktype() {
		return linktype;
	}

	public End getFirst() {
		return first;
	}

	public End getSecond() {
		return second;
	}

	/**
	 * @return the links between the sub-services of the two sides
	 */
	public ArrayList<Link> getSubLinks() {
		return subLinks;
	}

	@Override
	public String toString() {
		return first.getServ().getFullName() + " -" + linktype + "- " + second.getServ().getFullName();
	}
}
