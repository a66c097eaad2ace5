/*
 * Fixed list of three short strings kept in the order added; callers can still modify it.
 */
package in.ralnolin.lovecyclesfree.general;

import java.util.ArrayList;

class PredictionManager$71 extends ArrayList {
   final PredictionManager predictionManager;

   PredictionManager$71(PredictionManager manager) {
      this.predictionManager = manager;
      this.add("Dia");
      this.add("Cra");
      this.add("Spo");
   }
}
