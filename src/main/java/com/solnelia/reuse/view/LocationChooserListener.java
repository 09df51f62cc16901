package com.solnelia.reuse.view;

import com.solnelia.reuse.settings.location.LocationMode;

import java.util.List;

/**
 * Callbacks from the location chooser dialogs.
 */
public interface LocationChooserListener {
  void onMethodSelected(LocationMode mode);
  /**
   * Called with the found locations, possibly none, or with null when the manual dialog was
   * cancelled.
   */
  void onLocationsLoaded(List locations);
  void onCancel();
}
