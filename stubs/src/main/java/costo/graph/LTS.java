/*
 * Stand-in for the host toolbox's model: the behaviour of a service.
 */
package costo.graph;

import costo.graph.expressions.KmlCommunication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A labelled transition system, extended: a state may offer sub-services, each with its own LTS.
 */
public class LTS {

	private Service service;
	private Map<String, State> statesMap = new LinkedHashMap<String, State>();
	private State initialState;
	private ArrayList<State> finalStates = new ArrayList<State>();

	/**
	 * An empty behaviour of service.
	 */
	public LTS(Service service) {
		this.service = service;
	}

	/**
	 * A copy of lts, sharing its states.
	 */
	public LTS(LTS lts) {
		this.service = lts.service;
		this.statesMap.putAll(lts.statesMap);
		this.initialState = lts.initialState;
		this.finalStates.addAll(lts.finalStates);
	}

	/**
	 * Adds a state; the first one added is the initial state.
	 */
	public State addState(String name, boolean isFinal) {
		State state = new State(name);
		statesMap.put(name, state);
		if(initialState == null) initialState = state;
		if(isFinal) finalStates.add(state);
		return state;
	}

	public String getServiceName() {
		return service.getName();
	}

	public String getComponentName() {
		return service.getOwner().getName();
	}

	/**
	 * @return the states by name
	 */
	public Map<String, State> getStatesMap() {
		return statesMap;
	}

	public State getInitialState() {
		return initialState;
	}

	public ArrayList<State> getFinalStates() {
		return finalStates;
	}

	/**
	 * @return the transitions of all states
	 */
	public ArrayList<Transition> getTransitions() {
		ArrayList<Transition> transitions = new ArrayList<Transition>();
		for(State state : statesMap.values()) {
			transitions.addAll(state.getOutGoingTransitions());
		}
		return transitions;
	}

	/**
	 * @return the communications of the transitions of that action type on that channel
	 */
	public ArrayList<KmlCommunication> getFilteredActions(String channel, int actionType) {
		ArrayList<KmlCommunication> actions = new ArrayList<KmlCommunication>();
		for(Transition transition : getTransitions()) {
			Label label = transition.getLabel();
			if(label.getActionType() == actionType && channel.equals(label.getChannel())) {
				actions.add((KmlCommunication) label.getExpression());
			}
		}
		return actions;
	}

	/**
	 * @return the communications of the calls on that channel
	 */
	public ArrayList<KmlCommunication> getCalledServices(String channel) {
		return getFilteredActions(channel, 1);
	}

	/**
	 * @return getFlatVersion("__CALLER")
	 */
	public LTS getFlatVersion() {
		return getFlatVersion("__CALLER");
	}

	/**
	 * @return a new LTS where the flat behaviour of each sub-service offered in a state is inlined:
	 * its states named after the sub-service, its "__CALLER" actions moved to channel, entered by a
	 * start on channel and left from its final states by an emit_result on channel, back to that
	 * state
	 */
	public LTS getFlatVersion(String channel) {
		LTS flat = new LTS(service);
		flat.copy(this, "", "__CALLER");
		flat.initialState = flat.statesMap.get(initialState.getName());
		for(State state : finalStates) {
			flat.finalStates.add(flat.statesMap.get(state.getName()));
		}
		for(State state : statesMap.values()) {
			State offering = flat.statesMap.get(state.getName());
			for(Service sub : state.getSubServices()) {
				LTS inner = sub.getBehavior().getFlatVersion(channel);
				String prefix = sub.getName() + "_";
				flat.copy(inner, prefix, channel);
				offering.addTransition(new Label(2, channel, sub.getName()),
						flat.statesMap.get(prefix + inner.initialState.getName()));
				for(State end : inner.finalStates) {
					flat.statesMap.get(prefix + end.getName()).addTransition(new Label(32, channel, sub.getName()), offering);
				}
			}
		}
		return flat;
	}

	/**
	 * Adds the states and transitions of lts, their names prefixed, its "__CALLER" actions moved to
	 * channel.
	 */
	private void copy(LTS lts, String prefix, String channel) {
		for(State state : lts.statesMap.values()) {
			statesMap.put(prefix + state.getName(), new State(prefix + state.getName()));
		}
		for(State state : lts.statesMap.values()) {
			for(Transition transition : state.getOutGoingTransitions()) {
				Label label = transition.getLabel();
				if("__CALLER".equals(label.getChannel())) {
					label = new Label(label.getActionType(), channel, label.getMessage());
				}
				statesMap.get(prefix + state.getName()).addTransition(label,
						statesMap.get(prefix + transition.getTarget().getName()));
			}
		}
	}

	@Override
	public String toString() {
		String s = getComponentName() + "." + getServiceName() + ":";
		for(State state : statesMap.values()) {
			for(Transition transition : state.getOutGoingTransitions()) {
				s += " " + state.getName() + " -" + transition.getLabel().getRawLabel() + "-> " + transition.getTarget().getName();
			}
		}
		return s;
	}
}
