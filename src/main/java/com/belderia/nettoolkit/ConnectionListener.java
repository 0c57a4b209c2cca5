/*
 * Minimal callback told only whether any network connection exists after a change.
 */
package com.belderia.nettoolkit;

public interface ConnectionListener {

  void onConnectionChanged(boolean connected);

}
