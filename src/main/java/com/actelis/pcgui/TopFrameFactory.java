/*
 * Provides one shared CommonTopFrameStarter, created when the class loads, and builds a new
 * version starter by reflection each time one is asked for, so the version class is named only as
 * a string.
 */
package com.actelis.pcgui;

import com.actelis.commontoversion.IVersionTopFrameStarter;

/**
 * Gives the common starter (a single instance) and creates the version starter by reflection.
 */
public class TopFrameFactory {

    private static final String VERSION_STARTER_CLASS = "com.selsaVo.pcgui.VersionTopFrameStarter";

    private static final CommonTopFrameStarter commonTopFrameStarter = new CommonTopFrameStarter();

    public static CommonTopFrameStarter getCommonTopFrameStarter() {
        return commonTopFrameStarter;
    }

    public static IVersionTopFrameStarter getVersionTopFrameStarter() {
        try {
            // Each call creates a fresh instance through the no-argument constructor; a missing
            // class or constructor, or a failure inside the constructor, becomes
            // IllegalStateException with the cause kept.
            return (IVersionTopFrameStarter) Class.forName(VERSION_STARTER_CLASS).getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException exc) {
            throw new IllegalStateException("Cannot create " + VERSION_STARTER_CLASS, exc);
        }
    }
}
