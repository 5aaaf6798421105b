/*
 * Builds a PolyOpTest panel from coordinate pairs, marks both polygons closed, and runs
 * doOperation once for each operation. After each run it compares the signed area of the result
 * with an expected value and records how many polygons came out. The tests then assert those piece
 * counts. The area comes from PolyOpFrameTest.area, so holes, being reversed, subtract.
 */
import static org.junit.Assert.assertEquals;

import javax.swing.JLabel;

import org.junit.Test;

/**
 * The operations through doOperation, on polygons given as x, y pairs.
 */
public class ClippingTest
{
	static double[] rect(double x0, double y0, double x1, double y1)
	{
		// Corners in the order (x0,y0), (x1,y0), (x1,y1), (x0,y1).
		return new double[] {x0, y0, x1, y0, x1, y1, x0, y1};
	}

	/** Checks the union, difference and intersection areas; returns how many polygons each has. */
	static int[] check(double[] b, double[] r, double... expected)
	{
		// doOperation writes its summary into PolyOp.message, so a label must be set before the
		// first call.
		PolyOp.message = new JLabel();
		PolyOpTest panel = new PolyOpTest();
		panel.initPolygons();
		for (int i = 0; i < b.length; i += 2)
			panel.polyB.add(new Vertex(b[i], b[i + 1]));
		for (int i = 0; i < r.length; i += 2)
			panel.polyR.add(new Vertex(r[i], r[i + 1]));
		panel.polyBReady = panel.polyRReady = true;
		int[] counts = new int[3];
		// The loop variable is the panel's own operation field, so doOperation sees 0 union, 1
		// difference, 2 intersection, matching the order of expected.
		for (panel.operation = 0; panel.operation < 3; panel.operation++)
		{
			panel.doOperation();
			assertEquals(expected[panel.operation], PolyOpFrameTest.area(panel), 1e-9);
			counts[panel.operation] = panel.areas.size();
		}
		return counts;
	}

	@Test
	public void crossingsGiveSeparatePiecesAndHoles()
	{
		double[] u = {0, 0, 30, 0, 30, 70, 70, 70, 70, 0, 100, 0, 100, 100, 0, 100};
		// The U is 10000 minus a 40 by 70 notch, so 7200. The strip at y 20..40 meets both arms in
		// 60 by 20, which is 1200 in two pieces; union is 7200+2400-1200=8400.
		assertEquals(2, check(u, rect(-10, 20, 110, 40), 8400, 6000, 1200)[2]);
		assertEquals(2, check(u, rect(-10, -20, 110, 10), 10200, 6600, 600)[0]);
	}

	@Test
	public void polygonsThatDoNotCross()
	{
		double[] square = rect(0, 0, 100, 100), small = rect(20, 20, 40, 40);
		// Difference is the square plus the reversed small square as a hole: 10000-400=9600 in two
		// polygons.
		assertEquals(2, check(square, small, 10000, 9600, 400)[1]);
		check(small, square, 10000, 0, 400);
		check(square, rect(200, 0, 300, 100), 20000, 10000, 0);
	}

	@Test
	public void degenerateContacts()
	{
		double[] square = rect(0, 0, 100, 100);
		check(square, new double[] {80, 40, 100, 50, 120, 40, 120, 60, 80, 60}, 10300, 9700, 300);
		check(square, new double[] {100, 50, 150, 30, 150, 70}, 11000, 10000, 0);
		check(square, rect(100, 100, 200, 200), 20000, 10000, 0);
		check(square, new double[] {60, 60, 100, 100, 140, 60}, 10800, 9200, 800);
		check(square, rect(100, 20, 200, 80), 16000, 10000, 0);
	}
}
