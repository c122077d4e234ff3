package com.actelis.pcgui;

/**
 * The common frame's controller. The version code only passes it on.
 */
public class Controller {
}
