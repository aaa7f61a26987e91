/*
 * Draws values from a Pareto-like law shifted to start at min and capped at max, with shape set by
 * k, p and alpha.
 */
package pda.core.rnd;

import java.util.Random;

/**
 * Generates a pareto value
 */

public class GeneratorPareto implements Generator {
	
	private Random rand;
	private double min, max;
	private double k, p, alpha;
	
	public GeneratorPareto(int min, int max, double K, double P, double ALPHA) {
		rand = new Random();
		this.min = min;
		this.max = max;
		k = K;
		p = P;
		alpha = ALPHA;
	}
	
	public GeneratorPareto(double min, double max, double K, double P, double ALPHA) {
		rand = new Random();
		this.min = min;
		this.max = max;
		k = K;
		p = P;
		alpha = ALPHA;
	}
	
	@Override
	public double generate() {
		
		double x = rand.nextDouble();
		// The inverse-transform step: x = 0 gives den = 1, so res = 1 + min - 1 = min, and any res
		// above max is clamped to max.
		double den = Math.pow(1 - x + x*Math.pow(k/p,alpha),1/alpha);
		while (den == 0) den = Math.pow(1 - x + x*Math.pow(k/p,alpha),1/alpha);
		double res = 1/den;
		res += min-1;
		if (res > max) {
			return(max);
		}
		else {
			return(res);
		}
	}

}
