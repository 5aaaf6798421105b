/*
 * A 2D point that also carries clipping bookkeeping: an intersection flag, a link to a partner
 * vertex, a status, an edge parameter alpha and its owning list. The predicates use cross-product
 * signs compared exactly. isInside counts ray crossings to the right and handles points that lie
 * on vertices or edges separately.
 */
import java.util.LinkedList;
import java.util.ListIterator;

class Vertex
{
	public double x, y;
	public boolean intersect;
	public Vertex neighbor;
	public boolean status;
	public double alpha;
	public LinkedList<Vertex> polygon;

	public Vertex(double _x, double _y)
	{
		x = _x;
		y = _y;
		intersect = false;
		neighbor = null;
		polygon = null;
		alpha = 0;
		status = false;
	}

	/**
	 * Copies only the coordinates, and all clipping fields start reset.
	 */
	public Vertex(Vertex v)
	{
		this(v.x, v.y);
	}

	/**
	 * This overloads rather than overrides Object.equals, so collections still compare vertices by
	 * identity.
	 */
	public boolean equals(Vertex v)
	{
		if (x == v.x && y == v.y)
			return true;
		else
			return false;
	}

	public boolean onSegment(Vertex h1, Vertex h2) 
	{
		// A zero cross product means the three points are collinear. The endpoints are excluded,
		// so (1,1) lies on (0,0)-(2,2), but (0,0) does not.
		if ((h2.x - x)*(h1.y - y) - (h1.x - x)*(h2.y - y) == 0)
		{
			if (h1.x == h2.x)
				if ((h1.y < y && y < h2.y) || (h1.y > y && y > h2.y))
					return true;
				else
					return false;
			else
				if ((h1.x < x && x < h2.x) || (h1.x > x && x > h2.x))
					return true;
				else
					return false;
		}
		else
			return false;
	}


	public boolean onClosedSegment(Vertex h1, Vertex h2) 
	{
		if ((h2.x - x)*(h1.y - y) - (h1.x - x)*(h2.y - y) == 0)
		{
			if (h1.x == h2.x)
				if ((h1.y <= y && y <= h2.y) || (h1.y >= y && y >= h2.y))
					return true;
				else
					return false;
			else
				if ((h1.x <= x && x <= h2.x) || (h1.x >= x && x >= h2.x))
					return true;
				else
					return false;
		}
		else
			return false;
	}

	public boolean isInInnerAngle(Vertex a, Vertex b, Vertex c)
	{
		double det1 = (a.x - x)*(b.y - y) - (b.x - x)*(a.y - y);
		double det2 = (c.x - x)*(a.y - y) - (a.x - x)*(c.y - y);
		// The sign of the c-b determinant separates a convex angle from a reflex one. In the
		// convex case, a must pass both side tests; in the reflex case, one is enough.
		if ((c.x - x)*(b.y - y) - (b.x - x)*(c.y - y) <= 0)
			return (det1 <= 0 && det2 <= 0);
		else
			return (det1 <= 0 || det2 <= 0);
	}


	public boolean alternate(Vertex a, Vertex b, Vertex c, Vertex d)
	{
		double det1 = (b.x - x)*(c.y - y) - (c.x - x)*(b.y - y);
		double det2 = (c.x - x)*(a.y - y) - (a.x - x)*(c.y - y);
		double det3 = (b.x - x)*(d.y - y) - (d.x - x)*(b.y - y);
		double det4 = (d.x - x)*(a.y - y) - (a.x - x)*(d.y - y);
		// This returns true exactly when one of c and d lies in the angle spanned by a and b at
		// this vertex, using the same convex/reflex split.
		if ((b.x - x)*(a.y - y) - (a.x - x)*(b.y - y) <= 0)
			return (det1 <= 0 && det2 <= 0 && (det3 > 0 || det4 > 0)) ||
			((det1 > 0 || det2 > 0) && det3 <= 0 && det4 <= 0);
		else
			return ((det1 <= 0 || det2 <= 0) && det3 > 0 && det4 > 0) ||
			(det1 > 0 && det2 > 0 && (det3 <= 0 || det4 <= 0));
	}
	public double alpha(Vertex a, Vertex b)
	{
		double by, bx;
		by = b.y - a.y;
		bx = b.x - a.x;
		// The larger component is used as the divisor. For a=(0,0), b=(4,2) and this point (2,1),
		// the result is 2/4 = 0.5.
		if (Math.abs(bx) > Math.abs(by))
			return Math.abs((x - a.x)/bx);
		else
			return Math.abs((y - a.y)/by);
	}

	public boolean isInside(Vertex v, LinkedList<Vertex> p)
	{
		int count;

		count = 0;
		int n = p.size();
		// The loop never wraps around, so the list must repeat its first vertex at the end. Then
		// n-2 is the true predecessor of the start.
		Vertex prev = p.get(n - 2);
		// y-offset of the last vertex not lying on the horizontal line through this point
		double py = 0;
		for (Vertex w : p)
			if (w.y != y)
				py = w.y - y;
		ListIterator<Vertex> it = p.listIterator(0);
		Vertex a = it.next();
		while (it.hasNext())
		{
			Vertex b = it.next();
			if (this.equals(a))
			{
				return !isInInnerAngle(v, prev, b);
			}
			if (this.onSegment(a, b))
			{
				return v.x > x && a.y > y && y > b.y || v.x < x && a.y < y && y < b.y;
			}
			if (a.y != b.y)
			{
				double by = b.y - y;
				if (y == a.y)
				{ 
					// A crossing through a vertex on the ray counts only if the polygon passes
					// from one side to the other (py*by < 0), not if it merely touches.
					if (x < a.x && py*by < 0)  
						count = count + 1;
				}
				else
					if (a.y < y && y < b.y && (x - a.x)*(b.y - a.y) < (y - a.y)*(b.x - a.x) 
						|| a.y > y && y > b.y && (x - a.x)*(b.y - a.y) > (y - a.y)*(b.x - a.x))
						count = count + 1;
				if (by != 0)
					py = by;
			}
			prev = a;
			a = b;
		}
		// An odd number of crossings means the point is inside.
		return (count % 2 != 0);
	}
}
