package pda.generator;

/**
 * Thrown when a platform cannot be generated from the parameters; the cause tells why.
 */
public class GenerationFailedException extends Exception {

	private static final long serialVersionUID = 1L;

	public GenerationFailedException(Throwable cause) {
		super(cause);
	}
}
