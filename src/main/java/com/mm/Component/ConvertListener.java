/*
 * Abstract callback type with two hooks: one receives an error code and one receives a position
 * value.
 */
package com.mm.Component;

public abstract class ConvertListener 
{
	public abstract void notifyError(int errorCode);
	public abstract void notifyPosition(int nPos);
}
