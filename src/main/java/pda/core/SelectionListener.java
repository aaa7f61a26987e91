/*
 * Callback for selection changes; the affected object is passed as a plain Object.
 */
package pda.core;

public interface SelectionListener {

	void selectionChanged(Object obj);

}
