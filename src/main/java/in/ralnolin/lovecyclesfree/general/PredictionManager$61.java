/*
 * Fixed list of three short strings kept in the order added; callers can still modify it.
 */
package in.ralnolin.lovecyclesfree.general;

import java.util.ArrayList;

class PredictionManager$61 extends ArrayList {
   final PredictionManager predictionManager;

   PredictionManager$61(PredictionManager manager) {
      this.predictionManager = manager;
      this.add("Ach");
      this.add("Cra");
      this.add("Swa");
   }
}
