/*
 * Empty interface in the metalight package that declares no members.
 */
package com.selsaVo.metalight;

public interface DSFacility
 { }
