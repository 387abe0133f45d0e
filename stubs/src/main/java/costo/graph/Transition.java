/*
 * Stand-in for the host toolbox's model: a transition of a behaviour.
 */
package costo.graph;

/**
 * A labelled transition to a target state.
 */
public class Transition {

	private Label label;
	private State target;

	Transition(Label label, State target) {
		this.label = label;
		this.target = target;
	}

	public Label getLabel() {
		return label;
	}

	public State getTarget() {
		return target;
	}
}
