package com.netclue.xml.gui;

import com.netclue.xml.gui.event.DocEvent;
import com.netclue.xml.gui.event.DocListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLDocument;

/**
 * Small stand-in for the NetClue page viewer of the same name, written for this program: an HTML
 * page shown in a scrolled, read-only JEditorPane. When a page is set, the listeners get a
 * "loaded" DocEvent (type 1) from a worker thread, since the caller may be the event thread,
 * blocked until that event comes.
 */
public class XContainer extends JPanel {
	private final List<DocListener> listeners = new CopyOnWriteArrayList<DocListener>();

	private JEditorPane pane;

	public XContainer() {
		super(new BorderLayout());
		pane = new JEditorPane("text/html", "");
		pane.setEditable(false);
		add(new JScrollPane(pane), BorderLayout.CENTER);
	}

	public void addDocListener(DocListener listener) {
		listeners.add(listener);
	}

	public void removeDocListener(DocListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Pages are read afresh every time, so there is no cache to set.
	 */
	public void setBrowserCache(Object cache) {
	}

	/**
	 * Only 2, scroll bars when the page needs them, is used, and the scroll pane does that already.
	 */
	public void setScrollPolicy(int policy) {
	}

	public void setBackground(Color background) {
		super.setBackground(background);
		if (pane != null)
			pane.setBackground(background);
	}

	/**
	 * Reads the page, then a worker thread puts it into the pane on the event thread and fires the
	 * loaded event.
	 * @throws IOException when the page cannot be read.
	 */
	public void setPage(final URL url) throws IOException {
		final byte[] page;
		try (InputStream in = url.openStream()) {
			page = in.readAllBytes();
		}
		final Thread caller = Thread.currentThread();
		new Thread("XContainer-" + url.getFile()) {
			public void run() {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						show(url, page);
					}
				});
				if (listeners.isEmpty())
					return;
				// A caller that waits for the event does so right after setPage returns. The event
				// fires once it waits (at most 2 s later), so that the wake-up is not lost.
				try {
					for (int i = 0; i < 200 && caller.getState() != Thread.State.WAITING; i++)
						Thread.sleep(10);
				} catch (InterruptedException e) {
				}
				DocEvent loaded = new DocEvent(XContainer.this, 1);
				for (DocListener listener : listeners)
					listener.handleDocumentEvent(loaded);
			}
		}.start();
	}

	private void show(URL url, byte[] page) {
		HTMLDocument doc = (HTMLDocument) pane.getEditorKit().createDefaultDocument();
		// relative links and images resolve against the page
		doc.setBase(url);
		try {
			pane.read(new ByteArrayInputStream(page), doc);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
