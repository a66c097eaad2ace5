/*
 * Fixed list of three short strings kept in the order added; callers can still modify it.
 */
package in.ralnolin.lovecyclesfree.general;

import java.util.ArrayList;

class PredictionManager$82 extends ArrayList {
   final PredictionManager predictionManager;

   PredictionManager$82(PredictionManager manager) {
      this.predictionManager = manager;
      this.add("Crn");
      this.add("Emo");
      this.add("Irr");
   }
}
