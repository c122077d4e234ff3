/*
 * Adapts the other package's shared LogWindow to the ConnectionLogger interface: construction
 * registers this object with GlobalResources, and most calls are forwarded to that shared
 * instance. The two-argument addToLog does nothing, and the static getters recreate both
 * singletons after destroy() has nulled them.
 */
package com.selsaVo.pcgui;

import com.actelis.pcgui.NetworkElement;
import com.selsaVo.tl1.ConnectionLogger;

public class LogWindow implements ConnectionLogger {
    private static com.actelis.pcgui.LogWindow instance = com.actelis.pcgui.LogWindow.getInstance();
    /**
     * Creating this at class load runs the constructor, which registers it as the global logger.
     */
    private static LogWindow verInstance = new LogWindow();

    private VersionNetworkElement versionNetworkElement;

    public LogWindow() {
        GlobalResources.setLogger(this);
    }

    public void setVisible(boolean b) {
        // Clears the stored element before showing or hiding the shared window.
        versionNetworkElement = null;
        instance.setVisible(b);
    }

    /**
     * Messages passed without a type are ignored.
     */
    public void addToLog(String message, NetworkElement networkElement) {
    }

    public void addToLog(String message, int type, NetworkElement networkElement) {
        instance.addToLog(message, type, networkElement);
    }

    public void setLongBufferEnabled(boolean enabled) {
        instance.setLongBufferEnabled(enabled);
    }

    public boolean isLongBufferEnabled() {
        return instance.isLongBufferEnabled();
    }

    public boolean toggleLongBuffer() {
        return instance.toggleLongBuffer();
    }

    public boolean isLogEnabled() {
        return instance.isLogEnabled();
    }

    public void setLogEnabled(boolean isEnabled) {
        instance.setLogEnabled(isEnabled);
    }

    public static LogWindow getInstance() {
        // Recreates the instances after destroy(); a new LogWindow registers itself as the logger
        // again.
        if(instance == null) {
            instance = com.actelis.pcgui.LogWindow.getInstance();
        }

        if (verInstance == null) {
            verInstance = new LogWindow();
        }

        return verInstance;
    }
    public static com.actelis.pcgui.LogWindow getComInstance() {
        if(instance == null) {
            instance = com.actelis.pcgui.LogWindow.getInstance();
        }

        return instance;
    }

    public static void destroy() {
        // Clears both singletons; the next getInstance or getComInstance call recreates them.
        instance = null;
        verInstance = null;
    }

}
