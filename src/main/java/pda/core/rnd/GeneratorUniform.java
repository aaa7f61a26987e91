package pda.core.rnd;

import java.util.Random;

/**
 * Generates a normally distributed value (given average and standard deviation),
 * restricted to the [min, max] interval
 */

public class GeneratorUniform implements Generator {
	
	private Random rand;
	private double min, max;
	private double avg, stdDev;
	
	public GeneratorUniform(int min, int avg, int stdDev, int max) {
		rand = new Random();
		this.min = min;
		this.avg = avg;
		this.stdDev = stdDev;
		this.max = max;
	}
	
	public GeneratorUniform(double min, double avg, double stdDev, double max) {
		rand = new Random();
		this.min = min;
		this.avg = avg;
		this.stdDev = stdDev;
		this.max = max;
	}

	/**
	 * Despite the class name, values follow a normal law with mean avg and deviation stdDev, kept
	 * only inside [min, max].
	 */
	@Override
	// Polar (Box-Muller) method; values outside [min, max] are drawn again
	public double generate() {
		while (true) {
		    double x1 = 2 * random() - 1;
		    double x2 = 2 * random() - 1;
		    double w = x1 * x1 + x2 * x2;
		    // Points outside the unit disc are rejected so the polar transform stays valid.
		    if (w >= 1) continue;
		    w = Math.sqrt( (-2 * Math.log( w ) ) / w );
		    // Only x1 is used; the second normal value the method could give is dropped.
		    double y = x1 * w;
		    y = y*stdDev + avg; // rescale according to the parameters given
		    if (min <= y && y <= max) {
		        return y;
		    }
		}
	}
	
	public double random() {
		return(randUniform());
	}
	// Tirage suivant une loi de Bernoulli (0 ou 1) :
	// renvoie 1 avec la probabilité p.
	 public long randBernoulli(double p) {
	 // nextDouble is in [0, 1), so the truncated sum is 1 exactly when the draw is at least 1 - p.
	 // For p = 0.3, that is draws of 0.7 and above.
	 return (long) (rand.nextDouble() + p);
	 }
	 // Moyenne de n tirages de Bernoulli.
	 public double randBinomiale(long n, double p) {
	 long nombre = 0;
	 for (long i = 0; i < n; i++) {
	 nombre += randBernoulli(p);
	 }
	 // Returns the fraction of ones, not the count; n = 0 gives 0 / 0.0, which is NaN.
	 return (nombre / (double) n);
	}
	 public double randUniform() {
		 return(rand.nextDouble());
	 }
	
}
