/*
 * Fixed list of three short strings kept in the order added; callers can still modify it.
 */
package in.ralnolin.lovecyclesfree.general;

import java.util.ArrayList;

class PredictionManager$62 extends ArrayList {
   final PredictionManager predictionManager;

   PredictionManager$62(PredictionManager manager) {
      this.predictionManager = manager;
      this.add("Crn");
      this.add("Emo");
      this.add("Irr");
   }
}
