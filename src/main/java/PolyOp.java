/*
 * Builds a window with a button bar on top, a drawing panel in the center and a status label
 * below, and turns button clicks into state changes on that panel. The two "Set Poly" buttons
 * clear the computed polygons and areas, clear the chosen input polygon and point the panel's
 * drawing flags at it for new mouse input. The third button cycles an operation code through 0, 1
 * and 2, relabels itself and asks the panel to recompute. Every click ends with a repaint, and the
 * status label is static so it can be reached without a frame instance.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PolyOp extends JFrame implements ActionListener 
{
      private JButton polyB;  
      private JButton polyR;
      private JButton unionB;
      public static JLabel message; 
      public JButton holeB;
      public JButton holeR;      
      private JPanel controlPanel;
      private JPanel statusPanel;
      private PolyOpTest drawPanel;
 
      
  
      
public static void main(String[] args)
{
    // The constructor has already shown the frame, so the exit-on-close setting is applied only
    // after it is visible.
    new PolyOp().setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
}
  
   public PolyOp()
    {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int w = screenSize.width, h = screenSize.height;
        // The window takes three quarters of the screen each way and is offset by one eighth,
        // which centers it: a 1920x1080 screen gives 1440x810 at (240, 135).
        setSize(3*w/4, 3*h/4);
        setLocation(w/8, h/8);
        setTitle("Polygon operations demo");
        polyB = new JButton("Set Poly 1");
        polyR = new JButton("Set Poly 2");               
        controlPanel = new JPanel();
        controlPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 50, 0));
        controlPanel.setBackground(Color.orange);
        controlPanel.add(polyB);
        controlPanel.add(polyR);
        unionB = new JButton("Union");
       
        controlPanel.add(unionB);
        
        statusPanel = new JPanel();
        statusPanel.setLayout(new FlowLayout());
        statusPanel.setBackground(Color.orange);
        message = new JLabel("Enter a poly point with left mouse button, close it with the right one", SwingConstants.CENTER);
        statusPanel.add(message);      
        drawPanel = new PolyOpTest();        
        // Start in the state the first button sets: polygon one is being drawn and neither polygon
        // is ready.
        drawPanel.polyBReady = false;
        drawPanel.polyBDrawing = true;
        drawPanel.polyRReady = false;
        drawPanel.polyRDrawing = false;
        drawPanel.setBackground(new Color(255, 255, 204));     
       
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());        
        contentPane.add(controlPanel, BorderLayout.NORTH);
        contentPane.add(drawPanel, BorderLayout.CENTER);
        contentPane.add(statusPanel, BorderLayout.SOUTH);
        
        
        // The panel listens to its own mouse events, so it must implement both listener
        // interfaces.
        drawPanel.addMouseMotionListener(drawPanel);
        drawPanel.addMouseListener(drawPanel);
        drawPanel.initPolygons();
        
        polyB.addActionListener(this);  
        polyR.addActionListener(this);
        unionB.addActionListener(this);

        
        setVisible(true);
 
    }
     
 public void actionPerformed(ActionEvent e)
{  
	if (e.getSource()==polyB){
		message.setText("Enter a poly point with left mouse button, close it with the right one");
		// Any result derived from the old inputs is discarded, while the other input polygon
		// (polyR) is kept.
		drawPanel.polyBReady = false;
		drawPanel.polyB.clear();
		drawPanel.polygonB.clear();
		drawPanel.polygonR.clear();
		drawPanel.polyBDrawing = true;
		drawPanel.polyRDrawing = false;
		drawPanel.areas.clear();
	}
	else if (e.getSource()==polyR){
		message.setText("Enter a poly point with left mouse button, close it with the right one");
		drawPanel.polyRReady = false;
		drawPanel.polyBDrawing = false;
		drawPanel.polyRDrawing = true;
		drawPanel.polyR.clear();
		drawPanel.polygonB.clear();
		drawPanel.polygonR.clear();
		drawPanel.areas.clear();
	}
	else if (e.getSource()==unionB){
		// The modulo wraps 2 back to 0, so the code and label cycle Union, Difference,
		// Intersection, Union.
		drawPanel.operation = (drawPanel.operation + 1) % 3;
		switch (drawPanel.operation){
			case 0:
				unionB.setText("Union");
				break;
			case 1:
				unionB.setText("Difference");
				break;
			case 2:
				unionB.setText("Intersection");
				break;
		}
		drawPanel.doOperation();
	}
	// Repaint on every button so cleared or recomputed shapes show at once.
	drawPanel.repaint(); 
	}   
}
