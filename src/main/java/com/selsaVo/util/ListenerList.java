/*
 * Adds a synchronized reset. Assigning a fresh empty array leaves any array already returned by
 * getListenerList untouched for those walking it.
 */
package com.selsaVo.util;

import javax.swing.event.EventListenerList;

/**
 * A list of (class, listener) pairs: add, remove and getListenerList come from
 * EventListenerList, which never returns null and hands out a snapshot that callers walk
 * backwards in steps of 2. removeAll drops every listener at once.
 */
public class ListenerList extends EventListenerList
{
    public synchronized void removeAll()
    {
        listenerList = new Object[0];
    }
}
