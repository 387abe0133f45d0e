/*
 * Stand-in for the host toolbox's model: the action of a transition.
 */
package costo.graph;

import costo.graph.expressions.KmlCommunication;
import costo.graph.expressions.KmlExpression;

/**
 * An action: its type, the channel it goes through and its message. The types are 1 call, 2
 * start, 4 rcv_result, 8 rcv, 16 emit, 32 emit_result (the communications), 128 internal and 256
 * nop. The channel is "__CALLER" for the caller, "__SELF" for the service itself, and "_" with a
 * required service's name for that service.
 */
public class Label {

	private int actionType;
	private String channel;
	private String message;
	private KmlExpression expression;

	public Label(int actionType, String channel, String message) {
		this.actionType = actionType;
		this.channel = channel;
		this.message = message;
		if((actionType & 63) == 0) {
			expression = new KmlExpression(message);
		} else {
			// call, emit and emit_result send (!), the other communications receive (?)
			String sign = (actionType & (1 | 16 | 32)) != 0 ? "!" : "?";
			expression = new KmlCommunication(channel + sign + message, message);
		}
	}

	public int getActionType() {
		return actionType;
	}

	public String getChannel() {
		return channel;
	}

	/**
	 * @return the message, or the service's name for a call, start or result
	 */
	public String getMessage() {
		return message;
	}

	public KmlExpression getExpression() {
		return expression;
	}

	/**
	 * @return the label as written
	 */
	public String getRawLabel() {
		return expression.getRawValue();
	}
}
