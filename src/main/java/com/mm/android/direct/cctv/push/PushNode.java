/*
 * Models a serializable tree of items, each with an id, key, name, type code, checked flag and
 * list of child nodes. Children are found by a linear scan on id or type code, and the depth
 * checks look only one or two levels down.
 */
package com.mm.android.direct.cctv.push;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class PushNode implements Serializable {
  private ArrayList<PushNode> children;
  
  private boolean checked;
  
  private int id;
  
  private String key;
  
  private String name;
  
  private int typeCode;
  
  /**
   * Leaves id and type code at 0 and key and name null, but still creates an empty child list so
   * lookups and getChildren work at once.
   */
  public PushNode() {
    this.children = new ArrayList<PushNode>();
  }
  
  public PushNode(int paramInt1, String paramString1, String paramString2, int paramInt2) {
    this.id = paramInt1;
    this.name = paramString1;
    this.key = paramString2;
    this.typeCode = paramInt2;
    this.children = new ArrayList<PushNode>();
  }
  
  /**
   * Returns the first child in list order whose id matches, so later children with a duplicate id
   * are never returned; returns null on no match or an empty list.
   */
  public PushNode findChildById(int paramInt) {
    Iterator<PushNode> iterator = this.children.iterator();
    while (true) {
      PushNode pushNode;
      if (iterator.hasNext()) {
        pushNode = iterator.next();
        if (pushNode.getId() == paramInt)
          return pushNode; 
      } else {
        return null;
      } 
    } 
  }
  
  /**
   * Same first-match scan as findChildById, keyed on type code.
   */
  public PushNode findChildByTypeCode(int paramInt) {
    Iterator<PushNode> iterator = this.children.iterator();
    while (true) {
      PushNode pushNode;
      if (iterator.hasNext()) {
        pushNode = iterator.next();
        if (pushNode.getTypeCode() == paramInt)
          return pushNode; 
      } else {
        return null;
      } 
    } 
  }
  
  public ArrayList<PushNode> getChildren() {
    return this.children;
  }
  
  public int getId() {
    return this.id;
  }
  
  public String getKey() {
    return this.key;
  }
  
  public String getName() {
    return this.name;
  }
  
  public int getTypeCode() {
    return this.typeCode;
  }
  
  /**
   * Checks for null because setChildren can store a null list.
   */
  public boolean hasChildren() {
    return (this.children != null && this.children.size() != 0);
  }
  
  /**
   * Looks only at the first child: children [A with none, B with two] gives false.
   */
  public boolean hasNestedChildren() {
    return (!hasChildren() || !this.children.get(0).hasChildren()) ? false : true;
  }
  
  public boolean isChecked() {
    return this.checked;
  }
  
  public void setChecked(boolean paramBoolean) {
    this.checked = paramBoolean;
  }
  
  /**
   * Keeps the given list itself, so changes made through either reference show up here.
   */
  public void setChildren(ArrayList<PushNode> paramArrayList) {
    this.children = paramArrayList;
  }
  
  public void setId(int paramInt) {
    this.id = paramInt;
  }
  
  public void setKey(String paramString) {
    this.key = paramString;
  }
  
  public void setName(String paramString) {
    this.name = paramString;
  }
}
