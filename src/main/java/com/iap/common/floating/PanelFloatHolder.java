/*
 * Holds the one PanelFloatController shared by the panel view and the click listeners.
 */
package com.iap.common.floating;

public abstract class PanelFloatHolder {

	public static final PanelFloatController instance = new PanelFloatController();

}
