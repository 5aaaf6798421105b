import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;

/**
 * Drawing panel: takes both polygons from the mouse and shows their union, difference or
 * intersection, clipped in the manner of Greiner and Hormann with Vertex's degenerate tests.
 */
public class PolyOpTest extends JPanel implements MouseListener, MouseMotionListener
{
	/** Ready = closed, Drawing = being entered; B is polygon 1, R polygon 2. */
	public boolean polyBReady, polyBDrawing, polyRReady, polyRDrawing;
	/** 0 union, 1 difference (polygon 1 minus polygon 2), 2 intersection. */
	public int operation;
	/**
	 * polyB and polyR hold the points as entered, open; polygonB and polygonR are closed working
	 * copies whose last element is the first vertex again.
	 */
	public LinkedList<Vertex> polyB, polyR, polygonB, polygonR;
	public LinkedList<LinkedList<Vertex>> areas;
	private Vertex mouse;

	public void initPolygons()
	{
		polyB = new LinkedList<Vertex>();
		polyR = new LinkedList<Vertex>();
		polygonB = new LinkedList<Vertex>();
		polygonR = new LinkedList<Vertex>();
		areas = new LinkedList<LinkedList<Vertex>>();
	}

	/**
	 * Computes the current operation into areas when both polygons are closed. A point where the
	 * boundaries only touch is no intersection; where they cross, polygon 2's status comes from
	 * isInside on polygon 1, and polygon 1's is its opposite.
	 */
	public void doOperation()
	{
		areas.clear();
		if (!polyBReady || !polyRReady)
		{
			PolyOp.message.setText("Close both polygons first: press Set Poly 1 or Set Poly 2");
			return;
		}
		// Clipping works on fresh copies, so the entered points keep no intersection links or
		// statuses from an earlier run.
		polygonB = working(polyB);
		polygonR = working(polyR);
		Vertex[] b = polygonB.toArray(new Vertex[0]), r = polygonR.toArray(new Vertex[0]);
		List<List<Vertex>> onB = new ArrayList<List<Vertex>>(), onR = new ArrayList<List<Vertex>>();
		for (Vertex v : b)
			onB.add(new ArrayList<Vertex>());
		for (Vertex v : r)
			onR.add(new ArrayList<Vertex>());
		// Stops one short because the closed list repeats its first vertex, so b[i] to b[i + 1]
		// covers every edge exactly once.
		for (int i = 0; i < b.length - 1; i++)
			for (int j = 0; j < r.length - 1; j++)
			{
				Vertex b1 = b[i], b2 = b[i + 1], r1 = r[j], r2 = r[j + 1];
				if (b1.equals(r1))
					link(b1, r1);
				if (b1.onSegment(r1, r2))
					link(b1, copy(b1, r1, r2, onR.get(j)));
				if (r1.onSegment(b1, b2))
					link(copy(r1, b1, b2, onB.get(i)), r1);
				// d is the cross product of the edge directions. For parallel edges it is zero, t
				// and u become NaN or infinite, and the strict test below rejects them. Touching
				// endpoints come from the onSegment checks above.
				double d = (b2.x - b1.x)*(r2.y - r1.y) - (b2.y - b1.y)*(r2.x - r1.x);
				double t = ((r1.x - b1.x)*(r2.y - r1.y) - (r1.y - b1.y)*(r2.x - r1.x))/d;
				double u = ((r1.x - b1.x)*(b2.y - b1.y) - (r1.y - b1.y)*(b2.x - b1.x))/d;
				// Worked example: b from (0,0) to (10,0) and r from (5,-5) to (5,5) give d = 100,
				// t = 0.5 and u = 0.5, so x = (5,0).
				if (0 < t && t < 1 && 0 < u && u < 1)
				{
					Vertex x = new Vertex(b1.x + t*(b2.x - b1.x), b1.y + t*(b2.y - b1.y));
					link(copy(x, b1, b2, onB.get(i)), copy(x, r1, r2, onR.get(j)));
				}
			}
		// Insertion waits until every pair is tested, because insert rebuilds the list and the
		// edge indices i and j refer to the lists as they were.
		insert(polygonB, onB);
		insert(polygonR, onR);
		boolean crossing = false;
		for (Vertex v : polygonB)
			if (v.intersect)
			{
				Vertex w = v.neighbor;
				// step needs the polygon fields that insert has just set. A pair judged a mere
				// touch loses its intersect flag and is then walked as an ordinary vertex.
				v.intersect = w.intersect = v.alternate(step(v, false), step(v, true), step(w, false), step(w, true));
				w.status = w.isInside(step(w, true), polygonB);
				v.status = !w.status;
				crossing |= v.intersect;
			}
		// Union flips both statuses and difference flips only polygon 1's.
		if (crossing)
			trace(operation < 2, operation == 0);
		else
		{
			// If every tested point is on the other boundary, inside returns true both ways, so
			// the union keeps identical polygons only once.
			boolean rInB = inside(polygonR, polygonB), bInR = inside(polygonB, polygonR);
			if (operation == 0)
			{
				if (!bInR || rInB)
					areas.add(polygonB);
				if (!rInB)
					areas.add(polygonR);
			}
			else if (operation == 2)
			{
				if (rInB)
					areas.add(polygonR);
				else if (bInR)
					areas.add(polygonB);
			}
			else if (!bInR)
			{
				areas.add(polygonB);
				if (rInB)
				{
					// The hole is reversed so its signed area subtracts, and the nonzero fill in
					// paintComponent leaves it empty: 10000 - 400 = 9600.
					LinkedList<Vertex> hole = new LinkedList<Vertex>(polygonR);
					Collections.reverse(hole);
					areas.add(hole);
				}
			}
		}
		// operation must be 0, 1 or 2, since it indexes this array.
		PolyOp.message.setText(new String[] {"Union", "Difference", "Intersection"}[operation]
			+ " of the two polygons: " + areas.size() + " polygon(s)");
	}

	/**
	 * Walks from each unvisited intersection of polygon 1 that the operation leaves forward; a
	 * flipped status turns an entry into a leaving point.
	 */
	private void trace(boolean flipB, boolean flipR)
	{
		Set<Vertex> seen = new HashSet<Vertex>();
		for (Vertex s : polygonB)
			if (s.intersect && s.status != flipB && seen.add(s))
			{
				LinkedList<Vertex> area = new LinkedList<Vertex>();
				seen.add(s.neighbor);
				Vertex v = s;
				while (true)
				{
					boolean forward = v.status != (v.polygon == polygonB ? flipB : flipR);
					// The do-while records the intersection it starts on before stepping off it.
					do
					{
						area.add(v);
						v = step(v, forward);
					}
					while (!v.intersect);
					// Coming back to a visited intersection closes the ring.
					if (!seen.add(v))
						break;
					seen.add(v.neighbor);
					v = v.neighbor;
				}
				// Repeats the start so the area is closed like the working lists.
				area.add(s);
				areas.add(area);
			}
	}

	/** Closed copy of the entered points, turned to a positive shoelace sum. */
	private static LinkedList<Vertex> working(LinkedList<Vertex> points)
	{
		LinkedList<Vertex> p = new LinkedList<Vertex>();
		double sum = 0;
		// Starting with last as the final point makes the first term the closing edge. Example:
		// (0,0),(0,100),(100,100),(100,0) sums to -20000, so the list is reversed.
		Vertex last = points.getLast();
		for (Vertex v : points)
		{
			sum += last.x*v.y - v.x*last.y;
			last = v;
			Vertex w = new Vertex(v);
			w.polygon = p;
			p.add(w);
		}
		if (sum < 0)
			Collections.reverse(p);
		// The same object is at both ends, so indexOf finds the first one and step can wrap with n
		// = size - 1.
		p.add(p.getFirst());
		return p;
	}

	private static Vertex copy(Vertex v, Vertex a, Vertex b, List<Vertex> edge)
	{
		Vertex w = new Vertex(v);
		w.alpha = w.alpha(a, b);
		edge.add(w);
		return w;
	}

	private static void link(Vertex v, Vertex w)
	{
		v.intersect = w.intersect = true;
		v.neighbor = w;
		w.neighbor = v;
	}

	/** Puts the intersections found on each edge into p, in the order of their alpha. */
	private static void insert(LinkedList<Vertex> p, List<List<Vertex>> edges)
	{
		// Snapshot the list: v still ends with the closing repeat, which the loop skips and v[0]
		// replaces.
		Vertex[] v = p.toArray(new Vertex[0]);
		p.clear();
		for (int i = 0; i < v.length - 1; i++)
		{
			p.add(v[i]);
			edges.get(i).sort((w1, w2) -> Double.compare(w1.alpha, w2.alpha));
			for (Vertex w : edges.get(i))
			{
				w.polygon = p;
				p.add(w);
			}
		}
		p.add(v[0]);
	}

	/** The vertex after (or before) v in its closed polygon. */
	private static Vertex step(Vertex v, boolean forward)
	{
		int n = v.polygon.size() - 1;
		// Going backward adds n - 1, which is -1 mod n. With n = 4, index 0 steps back to 3.
		return v.polygon.get((v.polygon.indexOf(v) + (forward ? 1 : n - 1)) % n);
	}

	/** Whether p lies in q, judged at p's first vertex or edge midpoint that is off q's boundary. */
	private static boolean inside(LinkedList<Vertex> p, LinkedList<Vertex> q)
	{
		for (int i = 0; i < p.size() - 1; i++)
		{
			Vertex a = p.get(i), b = p.get(i + 1);
			// A vertex or midpoint on q's boundary says nothing, so the first point off that
			// boundary decides.
			for (Vertex v : new Vertex[] {a, new Vertex((a.x + b.x)/2, (a.y + b.y)/2)})
			{
				boolean onQ = false;
				for (int j = 0; j < q.size() - 1; j++)
					onQ |= v.onClosedSegment(q.get(j), q.get(j + 1));
				if (!onQ)
					return v.isInside(v, q);
			}
		}
		return true;
	}

	public void mousePressed(MouseEvent e)
	{
		// While polygon 1 is being drawn, it takes the clicks.
		LinkedList<Vertex> points = polyBDrawing ? polyB : polyRDrawing ? polyR : null;
		if (points == null)
			return;
		if (e.getButton() == MouseEvent.BUTTON1)
			points.add(new Vertex(e.getX(), e.getY()));
		else if (e.getButton() == MouseEvent.BUTTON3 && points.size() < 3)
			PolyOp.message.setText("A polygon needs at least three points: enter more with the left button");
		else if (e.getButton() == MouseEvent.BUTTON3)
		{
			// |= only sets flags, so a polygon already closed stays closed.
			polyBReady |= polyBDrawing;
			polyRReady |= polyRDrawing;
			polyBDrawing = polyRDrawing = false;
			doOperation();
		}
		repaint();
	}

	public void mouseMoved(MouseEvent e)
	{
		mouse = new Vertex(e.getX(), e.getY());
		repaint();
	}

	public void mouseDragged(MouseEvent e)
	{
		mouseMoved(e);
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		draw(g2, polyB, polyBReady, polyBDrawing, Color.blue);
		draw(g2, polyR, polyRReady, polyRDrawing, Color.red);
		Path2D result = new Path2D.Double();
		for (LinkedList<Vertex> p : areas)
			result.append(path(p), false);
		g2.setColor(new Color(0, 160, 0, 160));
		g2.fill(result);
	}

	/** A closed polygon as its outline; one being entered as its lines and the edge-to-be. */
	private void draw(Graphics2D g, LinkedList<Vertex> points, boolean ready, boolean drawing, Color c)
	{
		if (points.isEmpty())
			return;
		Path2D path = path(points);
		if (ready)
			path.closePath();
		else if (drawing && mouse != null)
			path.lineTo(mouse.x, mouse.y);
		g.setColor(c);
		g.draw(path);
	}

	private static Path2D path(List<Vertex> p)
	{
		Path2D path = new Path2D.Double();
		for (Vertex v : p)
			if (path.getCurrentPoint() == null)
				path.moveTo(v.x, v.y);
			else
				path.lineTo(v.x, v.y);
		return path;
	}
}
