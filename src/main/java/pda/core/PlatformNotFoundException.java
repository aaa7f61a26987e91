/*
 * Checked exception whose three constructors pass a message, a cause, or both straight to
 * Exception.
 */
package pda.core;

public class PlatformNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public PlatformNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public PlatformNotFoundException(String message) {
		super(message);
	}

	public PlatformNotFoundException(Throwable cause) {
		super(cause);
	}


}
