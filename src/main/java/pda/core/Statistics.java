package pda.core;

/**
 * Information gathering about a set of values.
 * 
 * It takes as argument a list of values and a selection for these values, and 
 * has all getters to compute interesting things about them (average, variance,
 * min, max, number of elements, etc.).
 *  
 * For better performance, it memoize almost everything, what may make it unsuited to
 * cases where the values changes between two calls to getter. Actually, the getter is
 * memoized too so even the updated values wouldn't be seen in the result of the getter.
 * 
 * All the getter are lazily evaluated.
 */
public class Statistics {
	private double[] values;
	private boolean[] selection;
	
	public Statistics(double[] values) {
		this(values,null);
	}
	
	/**
	 * The arrays are held, not copied. A null selection selects everything. Loops run over
	 * selection.length, so values must be at least that long.
	 */
	public Statistics(double[] values, boolean[] sel) {
		this.values = values;
		this.selection = sel;
		if (selection==null) {
			selection = new boolean[values.length];
			for (int i=0; i<values.length; i++)
				selection[i] = true;
		}
	}
	
	/** Number of selected values */
	private boolean countComputed = false;
	private int count;
	/**
	 * Computed once, so later changes to either array are not seen.
	 */
	public int getCount() {
		if (!countComputed) {
			count = 0;
			for (int i=0; i<selection.length; i++)
				if (selection[i])
					count++;
			countComputed = true;
		}
		return count;
	}
	
	
	/** Min value */
	private boolean minComputed = false;
	private double min;
	/**
	 * With nothing selected the flag stays false, so this scans on every call and returns 0.0.
	 */
	public double getMin() {
		if (!minComputed) {
			for (int i=0; i<selection.length; i++) 
				if (selection[i]) {
					if (!minComputed) {
						min = values[i];
						minComputed = true;
					}
					if (values[i]<min)
						min = values[i];
				}
		}
		return min;
	}
	
	
	/** Max value */
	private boolean maxComputed = false;
	private double max;
	public double getMax() { 
		if (!maxComputed) {
			for (int i=0; i<selection.length; i++) 
				if (selection[i]) {
					if (!maxComputed) {
						max = values[i];
						maxComputed = true;
					}
					if (values[i]>max)
						max = values[i];
				}
		}
		return max;
	}
	
	
	/** Average value */
	private boolean avgComputed = false;
	private double avg;
	public double getAverage() {
		if (!avgComputed) {
			double total = 0;
			for (int i=0; i<selection.length; i++) 
				if (selection[i]) {
					total+=values[i];
				}
			// With nothing selected this is 0/0, which gives NaN.
			avg = total / getCount();
			avgComputed = true;
		}
		return avg;
	}
	
	
	/** Variance */
	private boolean varianceComputed = false;
	private double variance;
	public double getVariance() { 
		if (!varianceComputed) {
			double avg = getAverage();
			double totalVariance = 0;
			for (int i=0; i<selection.length; i++) 
				if (selection[i]) 
					totalVariance += (values[i]-avg)*(values[i]-avg);
			// Population variance, dividing by N: values 1 and 3 give avg 2 and variance 1.
			variance = totalVariance / getCount();
			varianceComputed = true;
		}
		return variance;
	}
	
	
	/** Standard derivation */
	private boolean stdDevComputed = false;
	private double stdDev;
	public double getStdDev() {
		if (!stdDevComputed) {
			// sqrt(sum((X_i-avg)^2)/N)
			double avg = getAverage();
			double total = 0;
			for (int i=0; i<selection.length; i++) 
				if (selection[i]) 
					total += (values[i]-avg)*(values[i]-avg);
			// Same value as sqrt(getVariance()), but computed from its own loop.
			stdDev = Math.sqrt(total / getCount());
			stdDevComputed = true;
		}
		return stdDev;
	} 
	
	
	/** Skewness  */
	private boolean skewnessComputed = false;
	private double skewness;
	public double getSkewness() {
		if (!skewnessComputed) {
			double avg = getAverage();
			double total = 0;
			for (int i=0; i<selection.length; i++) 
				if (selection[i]) 
					total += Math.pow((values[i]-avg),3);
			skewness = root( total / Math.pow(getStdDev(),3) , 3);
			skewnessComputed = true;
		}
		return skewness;
	}
	
	
	/** Kurtosis */
	private boolean kurtosisComputed = false;
	private double kurtosis;
	public double getKurtosis() {
		if (!kurtosisComputed) {
			double avg = getAverage();
			// sum((X_i-avg)^4)/( sqrt(sum((X_i-avg)^2)/N)^4 )
			double total = 0;
			for (int i=0; i<selection.length; i++) 
				if (selection[i]) 
					total += Math.pow((values[i]-avg),4);
			kurtosis = root( total / Math.pow(getStdDev(),4) , 4);
			kurtosisComputed = true;
		}
		return kurtosis;
	}
	
	/** compute {@code A**(1/B)} for negative values too (with {@code B} being a __positive__ integer) */
	private double root(double A, double B) {
		// Real B-th root that keeps the sign: root(-8, 3) gives -2. B must be nonzero.
		if (A<0) return -Math.pow(-A,1/B);
		else     return  Math.pow( A,1/B);
	}
	
	
}
