/*
 * Serves as the base for every parameter: a named, described value that is also a Swing tree node,
 * so parameters nest into a JTree. Each subclass supplies its own editor view. Value changes go
 * through the registered listeners first, and any listener can veto a change by throwing
 * ParameterVetoException.
 */
package pda.parameters;

import java.util.ArrayList;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import pda.ui.ParameterView;

public abstract class Parameter extends DefaultMutableTreeNode {
	
	private static final long serialVersionUID = 1L;

	protected String name;
	protected Object value;

	private String description;
	
	private ArrayList<ParameterChangeListener> parameterChangeListeners = new ArrayList<ParameterChangeListener>();
	
	public Parameter(String name, Object initialValue,String desc) {
		this.name = name;
		this.value = initialValue;
		this.description = desc;
	}
	
	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
	
	/**
	 * Listeners are notified before the assignment, so a veto from any of them leaves the old
	 * value in place.
	 */
	public void setValue(Object newValue) throws ParameterVetoException {
		notifyParameterChangeValueListener(value, newValue);
		value = newValue;
	}
	
	@Deprecated
	public void setStringValue(String newValue) throws ParameterVetoException {
		setValue(newValue);
	}
	
	@Deprecated
	public String getStringValue() {
		return value.toString();
	}
	
	public String getDescription() {
		return description;
	}
	
	public void addParameterChangeListener(ParameterChangeListener l) {
		parameterChangeListeners.add(l);
	}
	
	public void removeParameterChangeListener(ParameterChangeListener l) {
		parameterChangeListeners.remove(l);
	}
	
	public void notifyParameterChangeValueListener(Object oldValue,Object newValue) throws ParameterVetoException {
		for(ParameterChangeListener pcl : parameterChangeListeners) {
			pcl.parameterValueChanged(value,newValue);
		}
	}
	
	public void notifyParameterChangeListener() {
		for(ParameterChangeListener pcl : parameterChangeListeners) {
			pcl.parameterChanged();
		}
	}
	
	public abstract ParameterView makeView(JTree tree);
	
	/**
	 * Serves as the tree label, e.g. 'rate: 0.5', or 'rate: ' when the value is null.
	 */
	@Override
	public String toString() {
		return name+": "+(value!=null?value.toString():"");
	}
}
