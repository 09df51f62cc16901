package com.solnelia.reuse.view;

import com.solnelia.reuse.settings.location.LocationMode;

import java.util.List;

/**
 * Callbacks from the location chooser dialogs.
 */
public interface LocationChooserListener {
  void onMethodSelected(LocationMode mode);
  /**
   * Always called with a list, possibly empty, and never with null.
   */
  void onLocationsLoaded(List locations);
  void onCancel();
}
