/*
 * Serializable record of one cloud file's path, name, size and directory and link flags, created
 * unselected.
 */
package com.mm.android.clouddisk;

import java.io.Serializable;

class CloudFileItem2 implements Serializable {

    public String path;
    public String name;
    public long size;
    public boolean dirFlag;
    public boolean linkFlag;
    public boolean selected;

    public CloudFileItem2() {
        this.selected = false;
    }

}
