package pda.core.rnd;

/**
 * Generate a constant value
 */
public class GeneratorCste implements Generator {

	private double value;
	
	/**
	 * Creates a constant generator.
	 *
	 * @param v the constant value
	 */
	public GeneratorCste(double v) {
		value = v;
	}
	
	/**
	 * Every call returns the constructor value.
	 */
	public double generate() {
		return(value);
	}

}
