/*
 * Opens the real PolyOp frame on the event thread and finds its buttons and drawing panel by
 * component index. It sends mouse presses straight to the panel and clicks buttons, each on the
 * event thread, then checks the signed area of the panel's result. area is shared with
 * ClippingTest.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the real frame as a user would: clicks on the drawing panel and the buttons.
 */
public class PolyOpFrameTest
{
	private PolyOp frame;
	private PolyOpTest panel;
	private JButton poly2, operation;

	@Before
	public void open() throws Exception
	{
		// Loads MouseEvent here first: the toolkit's thread needs it while it holds the AWT lock.
		MouseEvent.getMouseModifiersText(0);
		SwingUtilities.invokeAndWait(() -> {
			frame = new PolyOp();
			// Content pane child 0 is the button row and child 1 the panel; these indices follow
			// PolyOp's layout order.
			Container buttons = (Container) frame.getContentPane().getComponent(0);
			poly2 = (JButton) buttons.getComponent(1);
			operation = (JButton) buttons.getComponent(2);
			panel = (PolyOpTest) frame.getContentPane().getComponent(1);
		});
	}

	@After
	public void close()
	{
		frame.dispose();
	}

	private void click(int button, int... xy) throws Exception
	{
		for (int i = 0; i < xy.length; i += 2)
		{
			// Only mousePressed acts on events, and it uses just the button and position.
			MouseEvent e = new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, xy[i], xy[i + 1], 1, false, button);
			// invokeAndWait returns after the handler, and any doOperation it starts, has
			// finished, so asserts see the result.
			SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(e));
		}
	}

	private void press(JButton button) throws Exception
	{
		SwingUtilities.invokeAndWait(button::doClick);
	}

	/** Signed shoelace area of all result polygons. */
	static double area(PolyOpTest panel)
	{
		double sum = 0;
		for (LinkedList<Vertex> p : panel.areas)
			for (int i = 0; i + 1 < p.size(); i++)
				sum += p.get(i).x*p.get(i + 1).y - p.get(i + 1).x*p.get(i).y;
		return sum/2;
	}

	@Test
	public void entersBothPolygonsAndCyclesTheOperations() throws Exception
	{
		click(MouseEvent.BUTTON1, 0, 0, 0, 100, 100, 100, 100, 0);
		// The right press closes the polygon without adding its own point.
		click(MouseEvent.BUTTON3, 100, 0);
		assertTrue(panel.polyBReady);
		press(poly2);
		click(MouseEvent.BUTTON1, 50, 50, 150, 50, 150, 150, 50, 150);
		click(MouseEvent.BUTTON3, 50, 150);
		// Two 100 by 100 squares overlapping in 50 by 50: union 20000-2500=17500, difference 7500,
		// intersection 2500.
		assertEquals(17500, area(panel), 1e-9);
		press(operation);
		assertEquals(7500, area(panel), 1e-9);
		press(operation);
		assertEquals(2500, area(panel), 1e-9);
		assertEquals("Intersection", operation.getText());
		press(operation);
		assertEquals(17500, area(panel), 1e-9);
	}

	@Test
	public void mistakesLeaveThePolygonOpenAndNoResult() throws Exception
	{
		click(MouseEvent.BUTTON1, 0, 0, 100, 0);
		// With two points the close is refused and the message mentions three.
		click(MouseEvent.BUTTON3, 100, 100);
		assertFalse(panel.polyBReady);
		assertTrue(PolyOp.message.getText().contains("three"));
		click(MouseEvent.BUTTON1, 100, 100);
		click(MouseEvent.BUTTON3, 100, 100);
		// Polygon 2 was never entered, so doOperation stops early with areas cleared.
		press(operation);
		assertTrue(panel.areas.isEmpty());
	}
}
