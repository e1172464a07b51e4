/*
 * Stand-in for the platform's DynamicObjectCollection, which cannot be had here: a list of rows.
 */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
