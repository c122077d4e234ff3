/*
 * A single shared registry maps each ConfigViewTypeSpecifier to its ConfigView; callers reach it
 * through getInstance to store, fetch, remove or clear views, and a key with no entry yields null.
 */
package com.selsaVo.pcgui;

import com.selsaVo.pcgui.view.ConfigView;

import java.util.HashMap;
import java.util.Map;

public class ConfigScreenFactory {

    private static ConfigScreenFactory instance = new ConfigScreenFactory();

    private Map map = new HashMap();

    private ConfigScreenFactory() {
    }

    public ConfigView getConfigView(ConfigViewTypeSpecifier type) {
        return (ConfigView) map.get(type);
    }

    public void removeConfigView(ConfigViewTypeSpecifier type) {
        map.remove(type);
    }

    public void putConfigView(ConfigViewTypeSpecifier type, ConfigView view) {
        map.put(type, view);
    }

    public void reset() {
        map.clear();
    }

    public static final ConfigScreenFactory getInstance() {
        return instance;
    }

}
