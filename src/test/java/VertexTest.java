import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.LinkedList;

import org.junit.Test;

/**
 * isInside's ray count, which decides whether polygons that do not cross lie in each other.
 */
public class VertexTest
{
	static LinkedList<Vertex> closed(double... xy)
	{
		LinkedList<Vertex> p = new LinkedList<Vertex>();
		// i reaches xy.length, so the first point is repeated through the modulo, giving the
		// closed form.
		for (int i = 0; i <= xy.length; i += 2)
			p.add(new Vertex(xy[i % xy.length], xy[i % xy.length + 1]));
		return p;
	}

	@Test
	public void rayThroughVerticesCountsOnlyRealCrossings()
	{
		// The ray runs through the vertex after the list's start, and along the edge that closes it.
		assertFalse(new Vertex(0, 1).isInside(null, closed(1, 0, 2, 1, 2, 2)));
		assertFalse(new Vertex(1, 2).isInside(null, closed(3, 2, 1, 3, 2, 1, 2, 2)));
		// At y = 1 the triangle spans x from 1.5 to 2, so the point is inside, even though its row
		// passes through the vertex (2,1).
		assertTrue(new Vertex(1.8, 1).isInside(null, closed(1, 0, 2, 1, 2, 2)));
	}
}
