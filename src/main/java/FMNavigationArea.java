/*
 * Shows one navigation child chosen by the sign of controlData.recordsDisplayed: a flip book area
 * for form view, otherwise a slide table area. updateData forwards a refresh to that child, or
 * rebuilds the panel through start(true) when the requested view mode differs.
 */
import java.awt.Event;
import java.awt.Panel;

class FMNavigationArea extends Panel {

	FMControlPanel controller;

	FMFlipBookArea  flipBookArea;
	FMSlideTableArea slideTableArea;

	boolean useFormView = false;

	public FMNavigationArea(FMControlPanel fmcp)
	{
		controller = fmcp;
		start(false);
	}

	public void start(boolean deleteOld)
	{
		try
		{
			if (controller.debugFlag == true)
			{
				controller.debugOut("FMNavigationArea::start(), count of components = " + countComponents());
				controller.debugOut("FMNavigationArea::start(), deleteOld = " + deleteOld);
			}

			if (deleteOld == true)
				removeAll();

			// Only a negative count selects form view, so zero counts as table view.
			if (controller.controlData.recordsDisplayed >= 0) {
				useFormView = false;
			} else {
				useFormView = true;
			}

			if (useFormView == true)
			{
				flipBookArea = new FMFlipBookArea(controller);
				add(flipBookArea);
			}
			else
			{
				slideTableArea = new FMSlideTableArea(controller);
				add(slideTableArea);
			}

			validate();
		}
		catch (InterruptedException e) {}
	}

	public void updateData(boolean pUseFormView)
	{
		if (useFormView != pUseFormView)
		{
			start(true);
		}
		else if (useFormView == true)
		{
			flipBookArea.updateData();
		}
		else
		{
			slideTableArea.updateData();
		}
	}

	public boolean action(Event e, Object what)
	{
		// Returning false leaves every action event unhandled here, so AWT passes it on to the
		// parent container.
		return false;
	}
}
