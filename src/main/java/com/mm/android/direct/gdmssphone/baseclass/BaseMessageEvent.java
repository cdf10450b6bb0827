/*
 * Abstract event base holding one message string, set at construction and only read afterwards.
 */
package com.mm.android.direct.gdmssphone.baseclass;

public abstract class BaseMessageEvent {
    private String message;
    public BaseMessageEvent(String message){
        this.message=message;
    }
    public String getMessage(){
        return message;
    }
}
