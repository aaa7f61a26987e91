/*
 * Groups child parameters under one named tree node whose own value stays null. Subclasses
 * register children with addElement and read them back by name, and they get helpers that draw
 * random numbers from a caller-supplied Random. Its view is not editable.
 */
package pda.parameters;

import java.util.Random;
import java.util.Vector;

import javax.swing.JTree;

import pda.ui.ParameterNotEditableView;
import pda.ui.ParameterView;

public class CompositeParameter extends Parameter {

	private static final long serialVersionUID = 1L;
	private Vector<Parameter> elements = new Vector<Parameter>();
	
	public CompositeParameter(String name,String desc) {
		super(name, null, desc);
	}
	
	protected void addElement(Parameter p) {
		elements.add(p);
	}
	
	public Vector<Parameter> getElements() {
		return elements;
	}
	
	/**
	 * Searches linearly and returns the first child with an equal name; a missing name throws
	 * IllegalArgumentException instead of returning null.
	 */
	protected Parameter getElement(String name) {
		for(Parameter p : elements) {
			if (p.getName().equals(name))
				return p;
		}
		throw new IllegalArgumentException("Element "+name+" not found in composite "+getName());
	}
	
	protected Object getElementValue(String name) {
		return getElement(name).getValue();
	}
	
	protected double randomUniform(Random rand,double min,double max) {
		return rand.nextDouble() * (max-min) + min;
	}
	/**
	 * The result lies in [min, max); Random.nextInt throws if max-min is not positive.
	 */
	protected int randomUniform(Random rand, int min,int max) {
		return rand.nextInt(max-min)+min ;
	}	
	/**
	 * When x is 0, den is 1 and the result is exactly min; any result above max is clamped to max.
	 */
	protected double randomPareto(Random rand, double min,double max, double K, double P,double ALPHA) {
		double x = rand.nextDouble();
		double den = Math.pow(1-x+(x*Math.pow((K/P),ALPHA)),(1/ALPHA));
		while(den==0){
			x = rand.nextDouble();
			den = Math.pow(1-x+(x*Math.pow((K/P),ALPHA)),(1/ALPHA));

		}
		double res = 1/den;
		res += min - 1;
		if (res > max)
			return max;
		return res;
	}

	@Override
	public ParameterView makeView(JTree tree) {
		return new ParameterNotEditableView(this, tree);
	}
}
