/*
 * Declares the single callback, showCard, through which VisionEngineResults reach an implementer
 * to be displayed.
 */
package com.elberio.angler;

import com.elberio.angler.engine.VisionEngineResults;

public interface CardShow {
  void showCard(VisionEngineResults visionEngineResults);
}
