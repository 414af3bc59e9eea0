/*
 * Marker interface with no members, used as the bound for model types.
 */
package com.beldavex.live.now.base;

public interface BaseModel {

}
