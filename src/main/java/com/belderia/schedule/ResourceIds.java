/*
 * Holds integer resource IDs as constants in nested holder classes.
 */
package com.belderia.schedule;

public final class ResourceIds {
  private ResourceIds() {
  }

  public static final class Layout {
    public static final int LAYOUT_RESOURCE = 2131492893;

    private Layout() {
    }
  }
}
