/*
 * Checked exception raised by the KmlMecContext setters when a required component, service or
 * composition is null, or when a composition has no named components.
 */
package belnora;

public class InvalidMecContextException extends Exception {

	private static final long serialVersionUID = -7130015504407285374L;

	public InvalidMecContextException() {
		super();
	}

	public InvalidMecContextException(String message) {
		super(message);

	}

	public InvalidMecContextException(String message, Throwable cause) {
		super(message, cause);

	}

	public InvalidMecContextException(Throwable cause) {
		super(cause);

	}

}
