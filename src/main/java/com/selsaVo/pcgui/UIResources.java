/*
 * Holds the client's colours, fonts and icons in static fields. The static block loads the
 * properties table before the icon fields are initialised further down, so the severity icons
 * already find their colours in it. Colour and font lookups fall back to fixed defaults for
 * missing keys. Every icon is an in-memory ARGB image, built at class load: either a transparent
 * blank of a set size or a shape painted through drawn.
 */
package com.selsaVo.pcgui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The look-and-feel resource table of the client: colours and fonts by key, and the icons. The
 * colours ("#RRGGBB") and fonts (Font.decode form, e.g. "Dialog-BOLD-11") are read once from
 * UIResources.properties beside this class. The icons are blank placeholder images, but for the
 * check boxes, which are drawn plainly since they carry the state.
 */
public class UIResources {

	/**
	 * Stays empty when loading fails, in which case every lookup uses its default.
	 */
	private static final Properties table = new Properties();

	static {
		try {
			// A missing resource gives a null stream, and Properties.load then throws, which the
			// catch below takes.
			InputStream in = UIResources.class.getResourceAsStream("UIResources.properties");
			table.load(in);
			in.close();
		} catch (Exception e) {
			// Without the table every key gets the defaults below.
			e.printStackTrace();
		}
	}

	/**
	 * Never null: a key missing from the table gives white for a background (".BG") and black
	 * otherwise.
	 */
	public static Color getColorResource(String key) {
		String value = table.getProperty(key);
		// For example, a missing "ObjectArea.BG" gives white and a missing "ObjectArea.Section.FG"
		// gives black; only the key's ending decides. A value that Color.decode cannot read throws
		// NumberFormatException to the caller.
		return value != null ? Color.decode(value) : key.endsWith(".BG") ? Color.white : Color.black;
	}

	/**
	 * Never null: a key missing from the table gives the plain dialog font.
	 */
	public static Font getFontResource(String key) {
		// A missing key gives the Dialog family, plain style, 11 points.
		return Font.decode(table.getProperty(key, "Dialog-PLAIN-11"));
	}

	private static ImageIcon blank(int width, int height) {
		// A new ARGB image has all pixels transparent, so the icon only takes up its width and
		// height.
		return new ImageIcon(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
	}

	/** An icon of this size that paint draws. */
	private static ImageIcon drawn(int width, int height, java.util.function.Consumer<Graphics2D> paint) {
		// Each icon gets an image of its own; the Graphics is disposed as soon as the painter
		// returns.
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		paint.accept(g);
		g.dispose();
		return new ImageIcon(image);
	}

	/**
	 * A 13x13 check box: a box, then a tick ('v'), a bar for the mixed state ('-') or no mark
	 * (' '); grey on grey when disabled.
	 */
	private static ImageIcon checkBox(char mark, boolean enabled) {
		// The box is filled over all 13 × 13 pixels, and drawRect(0, 0, 12, 12) outlines pixels 0
		// through 12 on both axes.
		return drawn(13, 13, g -> {
			g.setColor(enabled ? Color.white : Color.lightGray);
			g.fillRect(0, 0, 13, 13);
			g.setColor(enabled ? Color.black : Color.gray);
			g.drawRect(0, 0, 12, 12);
			if (mark == 'v') {
				// The tick is drawn twice, the second time one pixel lower, from (3,6)-(5,8)-(9,4)
				// and (3,7)-(5,9)-(9,5), which makes it two pixels thick. The mixed bar covers x
				// 3–9 and y 5–7; any other mark leaves only the box.
				g.drawPolyline(new int[] {3, 5, 9}, new int[] {6, 8, 4}, 3);
				g.drawPolyline(new int[] {3, 5, 9}, new int[] {7, 9, 5}, 3);
			} else if (mark == '-')
				g.fillRect(3, 5, 7, 3);
		});
	}

	/** A 12x12 dot of a severity's color (the colors of the alarms status bar), outlined in grey. */
	private static ImageIcon severity(Color color) {
		return drawn(12, 12, g -> {
			// Antialiasing smooths the round edge. The 10 × 10 oval at (1,1) leaves a one-pixel
			// margin, and its outline reaches pixel 11 of the 12.
			g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
			g.setColor(color);
			g.fillOval(1, 1, 10, 10);
			g.setColor(Color.darkGray);
			g.drawOval(1, 1, 10, 10);
		});
	}

	/** A unit (NE, CPE, PC) as a box: blue-grey when it is reached, grey and crossed out in red when not. */
	private static ImageIcon unit(int width, int height, boolean up) {
		return drawn(width, height, g -> {
			g.setColor(up ? new Color(0xB0C4DE) : Color.lightGray);
			// The fill and the outline both span pixels 1 through size − 2. For example, at 100 ×
			// 60 the box covers x 1–98 and y 1–58, and the red cross runs from (2,2) to (97,57).
			g.fillRect(1, 1, width - 2, height - 2);
			g.setColor(up ? Color.darkGray : Color.gray);
			g.drawRect(1, 1, width - 3, height - 3);
			if (!up) {
				g.setColor(Color.red);
				g.drawLine(2, 2, width - 3, height - 3);
				g.drawLine(2, height - 3, width - 3, 2);
			}
		});
	}

	/** A link (HSL, the PC's line) as a bar across the middle: green when up, red and broken when down. */
	private static ImageIcon link(int width, int height, boolean up) {
		return drawn(width, height, g -> {
			g.setColor(up ? new Color(0x00A000) : Color.red);
			// When up, the step equals the width, so the loop draws one full-width bar. When down,
			// dashes 5 pixels wide start every 8 pixels: a width of 120 gives 15 dashes, the last
			// at x 112–116. A height of 8 puts the 3-pixel bar on rows 3–5.
			for (int x = 0; x < width; x += up ? width : 8)
				g.fillRect(x, height / 2 - 1, up ? width : 5, 3);
		});
	}

	/**
	 * Each field builds its own image, even when two share a size and state.
	 */
	public static final Icon ICON_TOPFRAME = blank(16, 16);
	public static final Icon ICON_ACTELIS_LOGO = blank(80, 20);

	/**
	 * A missing colour key gives black, because these keys do not end in ".BG".
	 */
	public static final Icon ICON_ALARM_CR_TABLE = severity(getColorResource("NetworkAlarms.AlarmsStatusBarTable.RED.COLOR"));
	public static final Icon ICON_ALARM_MG_TABLE = severity(getColorResource("NetworkAlarms.AlarmsStatusBarTable.ORANGE.COLOR"));
	public static final Icon ICON_ALARM_MN_TABLE = severity(getColorResource("NetworkAlarms.AlarmsStatusBarTable.YELLOW.COLOR"));
	/**
	 * The not-alarmed and maintenance colours are fixed here, not read from the table.
	 */
	public static final Icon ICON_ALARM_NA_TABLE = severity(Color.lightGray);
	public static final Icon ICON_ALARM_MAINTENANCE_TABLE = severity(new Color(0x4080E0));
	public static final Icon ICON_ALARM_CUTOFF = blank(16, 16);
	public static final Icon ICON_MAINTENANCE_VIEW = blank(32, 32);
	public static final Icon ICON_TIMEERROR = severity(Color.red);

	/**
	 * Only these icons show a state the user reads, so they are drawn rather than left blank.
	 */
	public static final Icon ICON_CHECKBOX_SELECTED = checkBox('v', true);
	public static final Icon ICON_CHECKBOX_SELECTED_DISABLED = checkBox('v', false);
	public static final Icon ICON_CHECKBOX_SELECTED_MULTIPLE = checkBox('-', true);
	public static final Icon ICON_CHECKBOX_UNSELECTED = checkBox(' ', true);
	public static final Icon ICON_CHECKBOX_UNSELECTED_DISABLED = checkBox(' ', false);

	public static final Icon ICON_ERROR_MESSAGE_DIALOG = blank(32, 32);
	public static final Icon ICON_SHOW_PEER_BUTTON_DIALOG = blank(16, 16);
	public static final Icon ICON_HIDE_PEER_BUTTON_DIALOG = blank(16, 16);

	/** Header band of a GroupPanel: the gradient is 18 pixels high, the underline spans the band. */
	public static final Icon ICON_SEPARATED_GRADIENT = blank(120, 18);
	public static final Icon ICON_SEPARATED_UNDERLINE = blank(1600, 1);

	/** The wizard's buttons are 80 x 17 with their text beside the icon: room for a small mark only. */
	public static final Icon ICON_WIZARD_CLOSE = blank(4, 8);
	public static final Icon ICON_WIZARD_NEXT = blank(4, 8);
	public static final Icon ICON_WIZARD_PREV = blank(4, 8);

	/**
	 * Identical calls, such as those for the 100E and 100E_E1 variants, give equal but separate
	 * images.
	 */
	public static final Icon ICON_NETWORK_VIEW_NE = unit(100, 60, true);
	public static final Icon ICON_NETWORK_VIEW_NE_INACCESSIBLE = unit(100, 60, false);
	public static final Icon ICON_NETWORK_VIEW_NE_50 = unit(60, 40, true);
	public static final Icon ICON_NETWORK_VIEW_NE_INACCESSIBLE_50 = unit(60, 40, false);
	public static final Icon ICON_NETWORK_VIEW_NE_100E = unit(80, 40, true);
	public static final Icon ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E = unit(80, 40, false);
	public static final Icon ICON_NETWORK_VIEW_NE_100E_E1 = unit(80, 40, true);
	public static final Icon ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E_E1 = unit(80, 40, false);
	public static final Icon ICON_NETWORK_VIEW_NE_CPE = unit(40, 30, true);
	public static final Icon ICON_NETWORK_VIEW_NE_CPE_INACCESSIBLE = unit(40, 30, false);
	public static final Icon ICON_NETWORK_VIEW_HSL = link(120, 8, true);
	public static final Icon ICON_NETWORK_VIEW_HSL_DOWN = link(120, 8, false);
	public static final Icon ICON_NETWORK_VIEW_PC_ON = unit(40, 40, true);
	public static final Icon ICON_NETWORK_VIEW_PC_OFF = unit(40, 40, false);
	public static final Icon ICON_NETWORK_VIEW_LAPTOP_ON = unit(40, 30, true);
	public static final Icon ICON_NETWORK_VIEW_LAPTOP_OFF = unit(40, 30, false);
	public static final Icon ICON_NETWORK_VIEW_PC_LINE_ON = link(40, 8, true);
	public static final Icon ICON_NETWORK_VIEW_PC_LINE_OFF = link(40, 8, false);
	public static final Icon ICON_NETWORK_VIEW_PC_LINE_ON_100E = link(40, 8, true);
	public static final Icon ICON_NETWORK_VIEW_PC_LINE_OFF_100E = link(40, 8, false);
	public static final Icon ICON_NETWORK_VIEW_SERIAL_LINE_ON = link(40, 8, true);
	public static final Icon ICON_NETWORK_VIEW_SERIAL_LINE_OFF = link(40, 8, false);

	public static final Icon ICON_SUMMARY_AREA_NE = unit(40, 24, true);
	public static final Icon ICON_SUMMARY_AREA_NE_INACCESSIBLE = unit(40, 24, false);
	public static final Icon ICON_SUMMARY_AREA_NE_100E = unit(40, 24, true);
	public static final Icon ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E = unit(40, 24, false);
	public static final Icon ICON_SUMMARY_AREA_NE_100E_E1 = unit(40, 24, true);
	public static final Icon ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E_E1 = unit(40, 24, false);
	public static final Icon ICON_SUMMARY_AREA_HSL = link(40, 8, true);
	public static final Icon ICON_SUMMARY_AREA_HSL_DOWN = link(40, 8, false);
}
