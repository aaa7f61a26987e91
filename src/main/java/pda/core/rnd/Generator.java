package pda.core.rnd;

/**
 * Interface used in generators
 */

public interface Generator {

	/**
	 * Each call yields one value; a generated Link calls it once per attribute.
	 */
	public double generate();
	
}
