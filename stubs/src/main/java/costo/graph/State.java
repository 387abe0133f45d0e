/*
 * Stand-in for the host toolbox's model: a state of a behaviour.
 */
package costo.graph;

import java.util.ArrayList;

/**
 * A state with its outgoing transitions and the sub-services offered in it.
 */
public class State {

	private String name;
	private ArrayList<Transition> outGoing = new ArrayList<Transition>();
	private ArrayList<Service> subServices = new ArrayList<Service>();

	State(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ArrayList<Transition> getOutGoingTransitions() {
		return outGoing;
	}

	/**
	 * Adds a transition labelled label from this state to target.
	 */
	public void addTransition(Label label, State target) {
		outGoing.add(new Transition(label, target));
	}

	/**
	 * Offers the sub-service sub in this state.
	 */
	public void offer(Service sub) {
		subServices.add(sub);
	}

	ArrayList<Service> getSubServices() {
		return subServices;
	}
}
