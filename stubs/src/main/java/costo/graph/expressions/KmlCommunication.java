/*
 * Stand-in for the host toolbox's model: a communication, written channel, sign, message.
 */
package costo.graph.expressions;

/**
 * The expression of a communication label.
 */
public class KmlCommunication extends KmlExpression {

	private String communicationName;

	public KmlCommunication(String rawValue, String communicationName) {
		super(rawValue);
		this.communicationName = communicationName;
	}

	@Override
	public boolean isCommunication() {
		return true;
	}

	/**
	 * @return the message's name
	 */
	public String getCommunicationName() {
		return communicationName;
	}
}
