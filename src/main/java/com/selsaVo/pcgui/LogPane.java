/*
 * Keeps a scrollable text log in which each message line is stored as a char array with its own
 * font, color and precomputed bounding rectangle, and paints only the lines that intersect the
 * clip. addMessage splits text into lines, and addLine stacks them vertically, drops the oldest
 * once max_lines is reached and updates the preferred size so the enclosing viewport can scroll.
 * Mouse handlers turn press, drag and click points into a line/char selection held in the sel*
 * fields, and a timer auto-scrolls while dragging outside the view. Ctrl+C copies the selection
 * and Ctrl+A selects everything. The parent must be a JViewport, because several methods cast
 * getParent() to it.
 */
package com.selsaVo.pcgui;

import com.selsaVo.pcgui.comp.EntityTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * Implements JTextArea alternative.
 */
public class LogPane extends JComponent implements Scrollable {
	//constants section
	private static final char[] EMPTY_LINE = new char[0];
	// message types
	/** Used as one of parameters of addMessage() method to indicate echo message */
	public static final String ECHO = "ECHO";
	/** Used as one of parameters of addMessage() method to indicate response message */
	public static final String RESP = "RESP";
	/** Used as one of parameters of addMessage() method to indicate autonomous message */
	public static final String AUTO = "AUTO";
	/** Used as one of parameters of addMessage() method to indicate error message */
	public static final String ERROR = "ERROR";
	
	/** The default ClipboardOwner */
	static ClipboardOwner defaultClipboardOwner = new ClipboardOwner() {
		public void lostOwnership(Clipboard clipboard, Transferable contents) {}
	};
	
	/**
	 * Font and color pair applied to every line of one message type.
	 */
	private static final class Attribute {
		private Font font;
		private Color color;
		
		private Attribute(Font font, Color color) {
			this.font = font;
			this.color = color;
		}
	}
		
	/**
	 * One display line. rect.x is always 3, rect.y is assigned in addLine, the width is the
	 * tab-expanded text width and the height is the font height.
	 */
	static final class Paragraph {
		char[] line;
		private Attribute attr;
		private Rectangle rect;

		private Paragraph(char[] line, Attribute attr, Rectangle rect) {
			this.line = line;
			this.attr = attr;
			this.rect = rect;
		}
	}
		
	/**
	 * Maps each of the four message-type constants to its Attribute, filled once from UIResources
	 * by the static block below.
	 */
	private static HashMap attributes = new HashMap();
	static {
		attributes.put(ECHO, new Attribute(UIResources.getFontResource("TL1Log.LogArea.Echo.FONT"), UIResources.getColorResource("TL1Log.LogArea.Echo.FG")));
		attributes.put(RESP, new Attribute(UIResources.getFontResource("TL1Log.LogArea.Response.FONT"), UIResources.getColorResource("TL1Log.LogArea.Response.FG")));
		attributes.put(AUTO, new Attribute(UIResources.getFontResource("TL1Log.LogArea.Autonomus.FONT"), UIResources.getColorResource("TL1Log.LogArea.Autonomus.FG")));
		attributes.put(ERROR, new Attribute(UIResources.getFontResource("TL1Log.LogArea.Error.FONT"), UIResources.getColorResource("TL1Log.LogArea.Error.FG")));
	}

	/**
	 * Selection as inclusive line indices into text_list and char indices within those lines;
	 * selStartLine == -1 means no selection, which paintComponent and getSelection both check.
	 */
	int selStartLine = -1;
	int selStartChar = -1;
	int selEndLine = -1;
	int selEndChar = -1;

	private int max_lines = 500;

	/**
	 * Anchor of a drag or shift-click in component coordinates; selectionLast is the moving end.
	 */
	Point selectionFirst = new Point(0, 0);

	ArrayList text_list;

	private Dimension dimension;

	/**
	 * Tri-state auto-scroll direction for each axis: TRUE moves the view by +25 pixels, FALSE by
	 * -25, and null leaves that axis still.
	 */
	Boolean scrollUP;
	Boolean scrollLeft;
	Point selectionLast;
	/**
	 * Fires every 100 ms while a drag is outside the view. It shifts the visible rect and shifts
	 * selectionLast by the same amount, so the selection keeps growing as the content scrolls
	 * under a stationary pointer.
	 */
	Timer timer = new Timer(100, new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			Rectangle viewport = ((JViewport) getParent()).getVisibleRect();
			Rectangle newrect = new Rectangle(viewport);
			int incy = scrollUP == null ? 0 : (scrollUP.booleanValue() ? 25 : -25);
			int incx = scrollLeft == null ? 0 : (scrollLeft.booleanValue() ? 25 : -25);
			newrect.y += incy;
			newrect.x += incx;
			((JViewport) getParent()).scrollRectToVisible(newrect);
			selectionLast.x += incx;
			selectionLast.y += incy;
			updateSelection();
		}
	});

	public LogPane() {
		super();

		// Pre-sized to the line cap.
		text_list = new ArrayList(max_lines);
		// Starting size, the same one that clear() restores; getPreferredSize returns this object
		// itself, so mutating it changes the preferred size.
		dimension = new Dimension(0,4);

		setBackground(UIResources.getColorResource("TL1Log.Window.BG"));
		super.setDoubleBuffered(false);

		addMouseListener(new MouseAdapter() {
			// Double click selects a word and triple click a whole line. A single click without
			// shift moves the anchor and clears the selection; with shift it extends from the
			// existing anchor.
			public void mouseClicked(MouseEvent e) {
				if(e.getClickCount() == 2)
					selectWordAt(e.getPoint());
				else
					if(e.getClickCount() == 3)
						selectEntireLine(e.getPoint());
					else
						if(e.getClickCount() == 1) {
							if(!e.isShiftDown()) {
								selectionFirst = e.getPoint();
								selectionLast = null;
 								clearSelection();
							}
							else
								expandSelection(e.getPoint());
						}
			}

			public void mouseReleased(MouseEvent evt) {
				timer.stop();
			}

			public void mousePressed(MouseEvent e) {
				if(e.isShiftDown())
					expandSelection(e.getPoint());
				else {
					// Both ends are set to the press point so that a following drag starts its
					// selection here.
					selectionFirst = e.getPoint();
					selectionLast = e.getPoint();
					clearSelection();
				}

				// Focus is needed for the key listener to receive Ctrl+C and Ctrl+A.
				requestFocus();
			}
		});

		addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent e) {
				selectionLast = e.getPoint();
				updateSelection();

				Rectangle viewport = ((JViewport) getParent()).getVisibleRect();
				// The viewport's visible rect is in viewport coordinates; offsetting by the
				// negated location converts it to this component's coordinates. For example, when
				// scrolled down by 200 the location y is -200, so the rect moves down by 200.
				viewport.translate(-getLocation().x, -getLocation().y);
				if(!viewport.contains(e.getPoint())) {
					// An axis on which the pointer is still within range gets null, so only the
					// axis it left is scrolled.
					if(e.getY() < viewport.y)
						scrollUP = Boolean.FALSE;
					else
						if(e.getY() > viewport.y + viewport.height)
							scrollUP = Boolean.TRUE;
						else
							scrollUP = null;

					if(e.getX() < viewport.x)
						scrollLeft = Boolean.FALSE;
					else
						if(e.getX() > viewport.x + viewport.width)
							scrollLeft = Boolean.TRUE;
						else
							scrollLeft = null;

					timer.start();
				}
				else
					timer.stop();
			}
		});

		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_C && e.isControlDown()) {
					Clipboard clipboard = getToolkit().getSystemClipboard();
					StringSelection contents = new StringSelection(getSelection());
					clipboard.setContents(contents, defaultClipboardOwner);
				}
				else
					if (e.getKeyCode() == KeyEvent.VK_A && e.isControlDown() && (text_list.size() != 0)) {
						selStartLine = 0;
						selStartChar = 0;
						selEndLine = text_list.size() - 1;
						selEndChar = ((Paragraph) text_list.get(text_list.size() - 1)).line.length - 1;
						LogPane.this.repaint();
					}
			}
		});
	}

	/**
	 * Text is drawn first and the XOR highlight on top of it, line by line, only for lines whose
	 * rect meets the clip.
	 */
	public void paintComponent(Graphics g) {
		Rectangle clip = g.getClipBounds();

		for (int i = 0; i < text_list.size(); i++) {
			Paragraph par = (Paragraph) text_list.get(i);
			
			if (par.line != EMPTY_LINE && par.rect.intersects(clip)) {
				paintLine(par, g);
				if ((selStartLine != -1) && selStartLine <= i && selEndLine >= i)
					paintSelection(par, i, g);
			}
		}
	}

	/**
	 * Middle lines are taken whole, the first line from selStartChar and the last up to selEndChar
	 * inclusive; a newline is appended only when the selection reaches the end of a line. Example:
	 * for line "abcdef" with chars 2..5 selected, it appends "cdef\n".
	 */
	final String getSelection() {
		StringBuffer ret = new StringBuffer();
		if (selStartLine != -1) {
			for (int i = selStartLine; i <= selEndLine; i++) {
				Paragraph par = (Paragraph) text_list.get(i);

				int start = 0;
				int end = par.line.length - 1;

				if (i == selStartLine)
					start = selStartChar;
				if (i == selEndLine)
					end = selEndChar;

				// Within a single line a drag may run right-to-left, so the two char indices are
				// ordered here.
				if (selStartLine == selEndLine) {
					int tmp = start;
					start = Math.min(start, end);
					end = Math.max(tmp, end);
				}
				start = Math.max(start, 0);

				ret.append(par.line, start, end - start + 1);
				if (end == par.line.length - 1)
					ret.append("\n");
			}
		}

		return ret.toString();
	}

	final void selectEntireLine(Point p) {
		// Searches from the last line back for the one whose vertical span (top exclusive, bottom
		// inclusive) holds p.y; if none matches, the selection is left unchanged.
		for(int i = text_list.size(); i-- > 0;) {
			Paragraph par = (Paragraph) text_list.get(i);
			if(par.rect.y < p.y && par.rect.y + par.rect.height >= p.y) {
				selStartLine = selEndLine = i;
				selStartChar = 0;
				selEndChar = par.line.length - 1;
				break;
			}
		}

		// Storing the anchor lets a later shift-click extend from this line.
		selectionFirst = p;
		repaint();
	}

	final void selectWordAt(Point p) {
		for(int i = text_list.size(); i-- > 0;) {
			Paragraph par = (Paragraph) text_list.get(i);
			// The rect is only as wide as the text, so a click past the end of a line matches no
			// line.
			if(par.rect.contains(p)) {
				selStartLine = selEndLine = i;
				int charAtPoint = getCharAtPoint(par, p.x);

				// Clicking on a delimiter selects just that char.
				if(isDilimiter(par.line[charAtPoint]))
					selStartChar = selEndChar = charAtPoint;
				else {
					// Scans left to the first delimiter or -1 and steps forward one, then scans
					// right to a delimiter or the end and steps back one. Example: in "foo
					// bar-baz", clicking index 6 stops left at 3 (becoming 4) and right at 11
					// (becoming 10), which selects "bar-baz".
					selStartChar = charAtPoint;
					while ((selStartChar >= 0) && !isDilimiter(par.line[selStartChar]))
						selStartChar--;

					++selStartChar;
					selEndChar = charAtPoint + 1;
					while ((selEndChar < par.line.length) && !isDilimiter(par.line[selEndChar]))
						selEndChar++;
					selEndChar--;
				}

				break;
			}
		}

		selectionFirst = p;
		repaint();
	}

	final void expandSelection(Point p) {
		selectionLast = p;
		updateSelection();
	}

	final void updateSelection() {
		// The upper point becomes the start, so dragging upward still gives start before end.
		Point leadPoint = ((selectionFirst.y < selectionLast.y) ? selectionFirst : selectionLast);
		Point trailPoint = ((selectionFirst.y < selectionLast.y) ? selectionLast : selectionFirst);
		int i = 0;

		// Lines begin at y=2, so a point above that selects from the very start of the text.
		if((text_list.size() != 0) && (leadPoint.y < 2) ) {
				selStartLine = 0;
				selStartChar = 0;
		}

		for(; i < text_list.size(); i++) {
			Paragraph par = (Paragraph) text_list.get(i);

			if(par.rect.y < leadPoint.y && par.rect.y + par.rect.height >= leadPoint.y) {
				selStartLine = i;
				selStartChar = getCharAtPoint(par, leadPoint.x);
			}

			// If the trail point lies below every line, the last line becomes the end line.
			if((par.rect.y < trailPoint.y && par.rect.y + par.rect.height >= trailPoint.y) || i == text_list.size() - 1) {
				selEndLine = i;
				selEndChar = getCharAtPoint(par, trailPoint.x);

				if(selStartLine == selEndLine) {
					int tmp = selStartChar;
					selStartChar = Math.min(selStartChar, selEndChar);
					selEndChar = Math.max(tmp, selEndChar);
				}

				break;
			}
		}

		repaint();
	}

	/**
	 * Left of the text gives 0 and right of it gives the last index. Otherwise it grows the prefix
	 * width one char at a time until x falls in [left, right). Example: with 7-pixel chars and
	 * rect.x=3, x=18 falls in [17, 24) at i=3 and returns 2.
	 */
	private int getCharAtPoint(Paragraph par, int x) {
		if(x < par.rect.x)
			return 0;

		if(x >= par.rect.x + par.rect.width)
			return par.line.length - 1;

		int left = par.rect.x;
		FontMetrics fm = getFontMetrics(par.attr.font);
		for(int i = 1; i <= par.line.length; i++) {
			int right = par.rect.x + getCharsWidth(fm, par.line, 0, i);
			if((x >= left) && (x < right))
				return i - 1;

			left = right;
		}

		return -1;
	}

	/** Clears text selection */
	public void clearSelection() {
		selStartLine = -1;
		selEndLine = -1;
		selStartChar = -1;
		selEndChar = -1;

		repaint();
	}

	/**
	 * Runs right after paintLine, so the Graphics font is already this line's font. The offset is
	 * the width of the chars before the selection, and XOR with white over light gray toggles the
	 * highlight without hiding the text.
	 */
	private void paintSelection(Paragraph par, int idx, Graphics g) {
		FontMetrics fm = g.getFontMetrics();

		int selStart = (idx == selStartLine ? selStartChar : 0);
		int selEnd = (idx == selEndLine ? selEndChar : par.line.length - 1);
		int x = par.rect.x + (selStart == 0 ? 0 : getCharsWidth(fm, par.line, 0, selStart));
		int width = (selEnd == par.line.length ? par.rect.width - x : getCharsWidth(fm, par.line, selStart, selEnd - selStart + 1));

		g.setXORMode(Color.white);
		g.setColor(Color.lightGray);
		g.fillRect(x, par.rect.y, width, par.rect.height);
		g.setPaintMode();
	}

	private void paintLine(Paragraph par, Graphics g) {
			g.setFont(par.attr.font);
			g.setColor(par.attr.color);
			// The baseline is the rect top plus the ascent, so rect.y marks the top of the glyphs.
			drawChars(g, par.line, 0, par.line.length, par.rect.x, par.rect.y + g.getFontMetrics().getAscent());
	}

	/**
	 * Adds messages
	 * @param text message to be added
	 * @param key message type
	 */
	public void addMessage(String text, String key) {
		Rectangle viewport = ((JViewport) getParent()).getVisibleRect();
		Point p = getLocation();
		viewport.translate(-p.x, -p.y);

		// Auto-follow happens only when the view bottom is within 5 pixels of the content bottom
		// before the new lines are added, so a user scrolled up is not moved.
		boolean needsScrolling = (viewport.y + viewport.height >= dimension.height - 5);
		Attribute attr = (Attribute) attributes.get(key);

		boolean delimLine = false;
		// Delimiters come back as tokens, and '\r' is dropped. The first '\n' after text only ends
		// that line, while a second consecutive '\n' adds an empty line. Example: "a\n\nb" gives
		// "a", EMPTY_LINE and "b", and a single trailing "\n" adds nothing.
		StringTokenizer strtok = new StringTokenizer(text, "\r\n", true);
		
		while (strtok.hasMoreTokens()) {
			char[] line = strtok.nextToken().toCharArray();
			if (line.length == 1 && line[0] == '\r')
				continue;
			else
				if (line.length == 1 && line[0] == '\n') {
					if (!delimLine) {
						delimLine = true;
						continue;
					}
					else
						line = EMPTY_LINE;
				}
				else
					delimLine = false;

			FontMetrics fm = getFontMetrics(attr.font);
			Rectangle rect = new Rectangle(3, 0, getCharsWidth(fm, line, 0, line.length), fm.getHeight());
			addLine(new Paragraph(line, attr, rect));
		}

		if(needsScrolling) {
			// Moves the rect so that its bottom equals the new content height.
			viewport.translate(0, dimension.height - viewport.y - viewport.height);
			((JViewport) getParent()).scrollRectToVisible(viewport);
		}
	}

	private void addLine(Paragraph par) {
		// While at the cap, it drops the first line, moves the rest up by its height, recomputes
		// the width from what remains plus a 2-pixel margin, and shrinks the height. Selection
		// line indices shift down by one; if the end line itself is dropped, selStartLine becomes
		// -1, which clears the selection.
		while(text_list.size() >= max_lines && !text_list.isEmpty()) {
			Paragraph removed = (Paragraph) text_list.remove(0);

			if (selStartLine <= 0)
				selStartChar = 0;
			else
				selStartLine--;

			if (selEndLine <= 0)
				selStartLine = -1;
			else
				selEndLine--;

			int max_width = 0;
			int i = text_list.size();
			while (i-- > 0) {
				Paragraph current = (Paragraph) text_list.get(i);
				current.rect.y -= removed.rect.height;
				if (current.rect.width + current.rect.x > max_width)
					max_width = current.rect.width + current.rect.x;
			}

			dimension.width = max_width + 2;
			dimension.height -= removed.rect.height;
		}

		dimension.height += par.rect.height;
		if (par.rect.x + par.rect.width > dimension.width)
			dimension.width = par.rect.x + par.rect.width + 2;

		Paragraph last = ((text_list.size() == 0) ? null : (Paragraph) text_list.get(text_list.size()-1));
		// Each new line goes directly under the previous one; the first starts at y=2.
		par.rect.y = (last == null ? 2 : last.rect.y + last.rect.height);
		text_list.add(par);

		// Revalidating lets the scroll pane pick up the changed preferred size.
		revalidate();
		repaint();
	}

	/**
	 * Sets maximum lines to be passed to display
	 * @param max_lines maximum lines
	 */
	public void setMaximumLiens(int max_lines) {
		// Applies on the next addLine, whose loop trims several lines at once if the cap was
		// lowered.
		this.max_lines = max_lines;
	}

	/**
	 * Gets text that is currently diaplayed in the LogArea
	 * @return current text
	 */
	public String getText() {
		// Every stored line is followed by "\n", empty lines included.
		StringBuffer ret = new StringBuffer();
		for(int i = 0; i < text_list.size(); i++)
			ret.append(((Paragraph) text_list.get(i)).line).append("\n");

		return ret.toString();
	}

	/** Clears the diaplay frame */
	public void clear() {
		dimension.width = 0;
		dimension.height = 4;

		// Only the line indices are reset; the char indices are ignored while selStartLine is -1.
		selStartLine = -1;
		selEndLine = -1;
		text_list.clear();

		revalidate();
		repaint();
	}

	public Dimension getPreferredSize() {
		return dimension;
	}

	public int getRowHeight() {
		// Arrow-key and wheel scrolling move 12 pixels per unit on both axes.
		return 12;
	}

	public int getColumnWidth() {
		return 12;
	}

	public boolean isManagingFocus() {
		return true;
	}

	public boolean isFocusTraversable() {
		return true;
	}

	// ***** implements javax.swing.Scrollable interface *****
	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		switch (orientation) {
			case SwingConstants.HORIZONTAL:
				return getColumnWidth();
			case SwingConstants.VERTICAL:
				return getRowHeight();
			default:
				throw new IllegalArgumentException("Invalid orientation: " + orientation);
		}
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		switch (orientation) {
			case SwingConstants.HORIZONTAL:
				// A block increment scrolls by one full visible page.
				return visibleRect.width;
			case SwingConstants.VERTICAL:
				return visibleRect.height;
			default:
				throw new IllegalArgumentException("Invalid orientation: " + orientation);
		}
	}

	public boolean getScrollableTracksViewportWidth() {
		// Both tracking flags are false, so the component keeps its own size and scrolls both ways
		// instead of being stretched to the viewport.
		return false;
	}

	public boolean getScrollableTracksViewportHeight() {
		return false;
	}
	// ***** end of javax.swing.Scrollable interface *****

	//***** utility methods
	private static final boolean isDilimiter(char theChar) {
		// Letters, digits and '-' count as word chars, so hyphenated words are selected whole.
		return (!Character.isLetterOrDigit(theChar) && !(theChar == '-'));
	}

	private static final int getCharsWidth(FontMetrics fm, char[] chars) {
		return getCharsWidth(fm, chars, 0, chars.length);
	}

	private static final int getCharsWidth(FontMetrics fm, char[] chars, int start, int length) {
		int ret = 0;
		// A tab counts as eight space widths, the same rule drawChars uses, so hit testing lines
		// up with what is painted.
		for (int i = start; i < start + length; i++) {
			char c = chars[i];
			if (c == '\t')
				ret += fm.charWidth(' ') << 3; //  === * 8
			else
				ret += fm.charWidth(c);
		}

		return ret;
	}

	private static final void drawChars(Graphics g, char[] chars, int x, int y) {
		drawChars(g, chars, 0, chars.length, x, y);
	}

	/**
	 * Alternates between runs of tabs, each advancing x by eight space widths, and maximal
	 * tab-free runs, each drawn in one call and then advancing x by its width.
	 */
	private static final void drawChars(Graphics g, char[] chars, int start, int length, int x, int y) {
		int left = start;
		int offs = 0;
		while (left < start + length) {
			while (left < start + length && chars[left] == '\t') {
				left++;
				x += g.getFontMetrics().charWidth(' ') << 3; //  === * 8
			}

			while(left + offs < start + length && chars[left + offs] != '\t')
				offs++;

			g.drawChars(chars, left, offs, x, y);
			x += g.getFontMetrics().charsWidth(chars, left, offs);

			left += offs;
			offs = 0;
		}
	}
	//***** end of utility methods

	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			PCGUILookAndFeel.setDefaults();
		} catch(Exception exc) {
			exc.printStackTrace();
		}

		// Demo frame with the pane inside a scroll pane and a south panel of buttons that add
		// sample echo, response and autonomous messages.
		final JFrame frame = new JFrame();
		final JPanel panel = new JPanel();
		final LogPane pane = new LogPane();
		final JScrollPane scroll = EntityTable.createScrollPaneForEntityTable();

		panel.setOpaque(false);
		frame.getContentPane().setBackground(pane.getBackground());
		scroll.getViewport().setBackground(UIResources.getColorResource("TL1Log.LogArea.BG"));
		scroll.setBackground(UIResources.getColorResource("TL1Log.LogArea.BG"));

		// Making the pane the viewport view gives it the JViewport parent that addMessage and the
		// drag code cast to.
		scroll.setViewportView(pane);

		frame.getContentPane().add(panel, BorderLayout.SOUTH);
		frame.getContentPane().add(scroll);

		panel.add(new JButton(new AbstractAction("ECHO") {
			public void actionPerformed(ActionEvent evt) {
				pane.addMessage("\t\tnew Echo'\t\t\t'message #" + Math.random() + "\t\t\n", LogPane.ECHO);
			}
		}));
		panel.add(new JButton(new AbstractAction("RESP") {
			public void actionPerformed(ActionEvent evt) {
				StringBuffer buff = new StringBuffer("new Response #" + Math.random() + "\n");
				for(int i = (int) (Math.random() * 10.0); i-- > 0;)
					buff.append("Responce body line " + i + "\n");

				pane.addMessage(buff.toString(), LogPane.RESP);
			}
		}));
		panel.add(new JButton(new AbstractAction("AUTO") {
			public void actionPerformed(ActionEvent evt) {
				pane.addMessage("new Echo message #" + Math.random() + "\n   auto line 1" + "auto line 2\n", LogPane.AUTO);
			}
		}));

		frame.setBounds(100, 100, 400, 400);
		frame.setVisible(true);
	}
}
