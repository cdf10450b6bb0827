package com.mm.Api;

/**
 * What the player knows of a display surface (EventManager keeps a map of them).
 */
public class SurfaceInfo {
}
