package com.mm.Api;

/**
 * One record segment of a DSS playback camera.
 */
public class DSSRecordFile {
}
