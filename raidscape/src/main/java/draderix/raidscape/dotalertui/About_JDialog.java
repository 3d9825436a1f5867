package draderix.raidscape.dotalertui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;

import draderix.raidscape.main.Center_JDialog;
import draderix.raidscape.util.Messages;
import draderix.raidscape.util.OemMessages;
import draderix.raidscape.util.cenv;
import draderix.raidscape.util.myComponentUtil;
import draderix.raidscape.util.myWrappingLabel;

/**
 *  About dialog showing the product image, version and copyright statement.
 */
@SuppressWarnings("serial")
public class About_JDialog extends Center_JDialog {

	boolean fComponentsAdjusted = false;

	/**
	 * ColorPanel displays the colored band above the image
	 */
	JPanel ColorPanel = new JPanel();
	/**
	 * splash displays the about image
	 */
	JLabel imageViewer_splash = new JLabel();
	/**
	 * version_label displays the product version
	 */
	JLabel version_label = new JLabel();
	/**
	 * copyright_label displays the legal statement
	 */
	myWrappingLabel copyright_label = new myWrappingLabel();
	/**
	 * CloseBtn closes the dialog
	 */
	JButton CloseBtn = new JButton();

	JPanel panelImage = new JPanel();
	JPanel panelLabel = new JPanel();
	JPanel panelTotal = new JPanel();
	JPanel panelContent = new JPanel();
	JPanel panelFuncBtn = new JPanel();

	/**
	 * About_JDialog - constructor method
	 */
	public About_JDialog(Frame parent)
	{
		super(parent);
		if (cenv.isOEM)
		{
			init_OEM_Dialog();
		}
		else
		{
			init_DH_Dialog();
		}
		// Runs after either layout is built. The two-argument constructor replaces this title
		// afterwards, because this(parent) finishes first.
		setTitle(OemMessages.getString("AboutSANAlert"));

		version_label.setText(MessageFormat.format(
				Messages.getString("About_JDialog_Version_{0}"),
				cenv.getDaemonVersion()));

		imageViewer_splash.setIcon(new ImageIcon(cenv.getImageResource(OemMessages.getString("bigAboutGif"))));

		CloseBtn.setMnemonic(Messages.getMnemonic("mnemonic.Close"));
		SymAction lSymAction = new SymAction();
		// Clicking Close goes through SymAction to okBtn_Clicked, which disposes the dialog.
		CloseBtn.addActionListener(lSymAction);
		// Closing from the title bar disposes the dialog in both layouts, whatever the default
		// close operation is.
		addWindowListener(new SymWindow(this));
	}

	/**
	 * About_JDialog - constructor method - with a 'title' parameter
	 */
	public About_JDialog(Frame parent, String title) {
		this(parent);
		setTitle(title);
	}

	/**
	 * About_JDialog_WindowClosing - method provided for use by legacy code
	 */
	void About_JDialog_WindowClosing(java.awt.event.WindowEvent event)
	{
		dispose();
	}

	/**
	 * ActiveCloseButton - programmatically clicks the close button
	 */
	public void ActiveCloseButton()
	{
		// doClick fires the same listeners as a real click, so this also disposes the dialog. The
		// button shows as pressed for 1 ms.
		CloseBtn.doClick(1);
	}

	/**
	 * NewJScrollPane - creates a scroll pane wrapping the given component
	 */
	public static JScrollPane NewJScrollPane(JComponent ScrollComponent)
	{
		JScrollPane ScrollPane = new JScrollPane();
		ScrollPane.setOpaque(true);
		ScrollPane.getViewport().add(ScrollComponent, BorderLayout.CENTER);
		// Scroll bars appear only when the wrapped component is larger than the viewport.
		ScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		ScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		return ScrollPane;
	}

	/**
	 * addNotify - overriding of the original method
	 */
	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();
		// getSize() is read before this call and getInsets() after it, once the window has a
		// native peer.
		super.addNotify();
		// Only the first addNotify grows the window by its insets. Later calls, such as after
		// dispose and re-show, skip this so the size does not grow again.
		if (fComponentsAdjusted) return;
		// Adjust components according to the insets
		setSize(getInsets().left + getInsets().right + d.width,
				getInsets().top + getInsets().bottom + d.height);
		// Each top-level child is shifted by the insets. For example, with left 8 and top 30, a
		// child at (0,0) moves to (8,30).
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	/**
	 * closeButton_Clicked - method provided for use by legacy code
	 */
	void closeButton_Clicked(Event event)
	{
		dispose();
	}

	/**
	 * init_DH_Dialog - builds the standard dialog layout
	 */
	private void init_DH_Dialog()
	{
		setVisible(false);
		CloseBtn.setText(Messages.getString("Close")); //$NON-NLS-1$
		this.getRootPane().setDefaultButton(CloseBtn);

		copyright_label.setText(OemMessages.getString("ABout_JDialog_Copyright")); //$NON-NLS-1$
		// Matches the 300-pixel preferred width of the image.
		copyright_label.setFixedWidth(300);
		JPanel copyrightpanelTotal = new JPanel();
		copyrightpanelTotal.setLayout(new FlowLayout(FlowLayout.CENTER));
		copyrightpanelTotal.add(copyright_label);

		panelLabel.add(version_label);

		CloseBtn.requestFocus();

		panelImage.setBorder(myComponentUtil.getWindowsBorder());

		imageViewer_splash.setPreferredSize(new Dimension(300, 175));
		panelImage.add(imageViewer_splash, BorderLayout.CENTER);

		// add all of the panels to the main content pane.
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		// The order of the adds is the top-to-bottom order: 10-pixel gaps between parts and 30
		// above the Close button.
		getContentPane().add(Box.createVerticalStrut(10));
		getContentPane().add(panelImage);
		getContentPane().add(Box.createVerticalStrut(10));
		getContentPane().add(panelLabel);
		getContentPane().add(Box.createVerticalStrut(10));
		getContentPane().add(copyrightpanelTotal);
		getContentPane().add(Box.createVerticalStrut(30));
		getContentPane().add(CloseBtn);
		getContentPane().add(Box.createVerticalStrut(10));
		getContentPane().add(Box.createHorizontalStrut(350));		

	}

	private void init_OEM_Dialog()
	{
		final int width = 440;

		setVisible(false);
		ColorPanel.setBackground(new Color(0x75, 0x44, 0x95));
		ColorPanel.setPreferredSize(new Dimension(width, 30));

		FlowLayout imageLayout = new FlowLayout(FlowLayout.CENTER);
		imageLayout.setVgap(0);
		imageLayout.setHgap(0); // Must set all these to zero to prevent
								// additional space around image.
		panelImage.setLayout(imageLayout);
		panelImage.add(imageViewer_splash, BorderLayout.CENTER);
		// Black fills any width of the panel left beside the image.
		panelImage.setBackground(Color.black);

		panelLabel.add(version_label);
		copyright_label.setText(OemMessages.getString("ABout_JDialog_Copyright")); //$NON-NLS-1$
		copyright_label.setFixedWidth(400);
		JPanel copyrightpanelTotal = new JPanel();
		copyrightpanelTotal.setLayout(new FlowLayout(FlowLayout.CENTER));
		copyrightpanelTotal.add(copyright_label);

		CloseBtn.setText(Messages.getString("Close")); //$NON-NLS-1$
		this.getRootPane().setDefaultButton(CloseBtn);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		panelFuncBtn.setLayout(new BoxLayout(panelFuncBtn, BoxLayout.X_AXIS));
		// The glue pushes Close to the right edge, and the strut keeps it 10 pixels from that
		// edge.
		panelFuncBtn.add(Box.createHorizontalGlue());
		panelFuncBtn.add(CloseBtn);
		panelFuncBtn.add(Box.createHorizontalStrut(10));

		panelTotal.setLayout(new BoxLayout(panelTotal, BoxLayout.Y_AXIS));
		panelTotal.add(ColorPanel);
		panelTotal.add(panelImage);
		panelTotal.add(Box.createVerticalStrut(10));
		panelTotal.add(panelLabel);
		panelTotal.add(Box.createVerticalStrut(10));
		panelTotal.add(copyrightpanelTotal);
		// An 80-pixel gap above the button row.
		panelTotal.add(Box.createVerticalStrut(80));
		panelTotal.add(panelFuncBtn);
		panelTotal.add(Box.createVerticalStrut(10));
		getContentPane().setLayout(new BorderLayout(0, 0));
		getContentPane().add(panelTotal);
	}

	/**
	 * okBtn_Clicked - method provided for use by legacy code
	 */
	void okBtn_Clicked(java.awt.event.ActionEvent event)
	{
		dispose();
	}

	/**
	 * showDialog - shows this dialog
	 */
	public void showDialog()
	{
		// pack() runs first so the dialog already has its packed size when positionDialog is
		// called.
		pack();
		positionDialog();
		setResizable(true);
		setVisible(true);
	}

	// Listener class used for button events
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			// Only Close is registered with this listener, but the source is still checked.
			if (event.getSource() == About_JDialog.this.CloseBtn)
				okBtn_Clicked(event);
		}
	}

	// Listener class used for window events
	static class SymWindow extends java.awt.event.WindowAdapter
	{
		private final About_JDialog owner;

		SymWindow(About_JDialog owner)
		{
			this.owner = owner;
		}

		public void windowClosing(java.awt.event.WindowEvent event)
		{
			// Only events from this dialog reach the close handler.
			if (event.getSource() == owner)
				owner.About_JDialog_WindowClosing(event);
		}
	}

}
