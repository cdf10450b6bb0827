/*
 * A device record whose port defaults to "0" and which carries a list of alarm box parts, set and
 * read as one list.
 */
package com.mm.device;

import java.io.Serializable;
import java.util.ArrayList;

public class AlarmBox extends DeviceInfo implements Serializable{


    private ArrayList<AlarmBoxPart> parts;



    public AlarmBox()
    {
        super();
        setPort("0");
    }

    @Override
    public String getPort() {
        // Falls back to "0" when the inherited port is null, so callers never get null here.
        return (super.getPort()!=null)?super.getPort():"0";
    }



    public void setParts(ArrayList<AlarmBoxPart> parts) {
        this.parts = parts;
    }

    public ArrayList<AlarmBoxPart> getParts() {
        return parts;
    }


}
