/*
 * Platform.notifyPlatformListeners calls platformChanged on every registered listener, as
 * copyPlatform does after replacing contents.
 */
package pda.core;

public interface PlatformListener {
	public void platformChanged ();
}
