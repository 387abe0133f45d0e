/*
 * Stand-in for the host toolbox's model: the expression of a label.
 */
package costo.graph.expressions;

/**
 * A label's expression as written.
 */
public class KmlExpression {

	private String rawValue;

	public KmlExpression(String rawValue) {
		this.rawValue = rawValue;
	}

	/**
	 * @return false: only a KmlCommunication is a communication
	 */
	public boolean isCommunication() {
		return false;
	}

	/**
	 * @return the expression as written
	 */
	public String getRawValue() {
		return rawValue;
	}

	@Override
	public String toString() {
		return rawValue;
	}
}
