/*
 * Offers choices that each name a CompositeParameter subclass; the selected choice supplies this
 * tree node's children. addImplementation maps a choice name to a class name, and instances are
 * created by reflection on first use and cached per name. updateModel rebuilds the subtree from
 * the current choice and recurses into nested choices.
 */
package pda.parameters;

import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.DefaultTreeModel;

public abstract class ImplementationChoice extends ParameterChoiceString {

    private static final long serialVersionUID = 1L;
	
	Map<String, String> implemClassname = new HashMap<String, String>(); // choice name -> class name 
	Map<String, CompositeParameter> implem = new HashMap<String, CompositeParameter>(); // caching instanciations
	
	public ImplementationChoice(String name,String desc) {
		super(name, desc);
	}

	public void addImplementation(String name,String classname) {
		implemClassname.put(name, classname);
		addChoice(name);
		// addChoice makes the first implementation the selected value, so the subtree is built at
		// once. The class name must already be in the map for that lookup.
		if (implemClassname.size()==1) updateModel(null);
	}

	public void addImplementation(CompositeParameter p) {
		implemClassname.put(p.getName(), p.getClass().getName());
		addChoice(p.getName());
		if (implemClassname.size()==1) updateModel(null);
	}
	
	/**
	 * Instantiates through the no-argument constructor and caches the result per choice name. On
	 * failure it throws, naming the class.
	 */
	public CompositeParameter getImplementation(String childName) {
		if (!implem.containsKey(childName)) {
			try {
				implem.put(childName, (CompositeParameter) getClass().getClassLoader().loadClass(implemClassname.get(childName)).newInstance());
			} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
				throw new RuntimeException("Cannot instantiate "+implemClassname.get(childName), e);
			}
		}
		return implem.get(childName);
	}
	
	public CompositeParameter getCurrentImplementation() {
		return getImplementation((String) value);
	}

	/**
	 * Clears the children and signals the model before re-adding them, so a JTree drops the old
	 * subtree; a null model only rebuilds the nodes.
	 */
	public void updateModel(DefaultTreeModel model) {
		removeAllChildren();
		if (model!=null) model.nodeStructureChanged(this);
		for(Parameter child : getCurrentImplementation().getElements()) {
			add(child);
			if (child instanceof ImplementationChoice) {
				((ImplementationChoice) child).updateModel(model);
			}
		}
	}
	
}
