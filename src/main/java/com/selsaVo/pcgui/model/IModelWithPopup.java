package com.selsaVo.pcgui.model;

/**
 * Contract for models that show a popup with a "don't show again" checkbox; popupWindowClosed
 * reports the checkbox state.
 */
public interface IModelWithPopup {
	/**
	 * asks the model to show its popup.
	 */
	public void callShowPopup();
	
	/**
	 * sets whether future popups should be ignored.
	 */
	public void setIgnoreFuturePopups(boolean ignore);
	
	public boolean getIgnoreFuturePopups();

	/**
	 * message to be shown in title bar
	 */
	public String getPopupTitle();

	/**
	 * body for the message
	 */
	public String getPopupMessage();

	/**
	 * the message to be displayed near the "don't
	 * show again" checkbox.
	 */
	public String getPopupCheckBoxMessage();

	/**
	 * called after window is closed
	 */
	public void popupWindowClosed(boolean checkBoxSelected);

}
