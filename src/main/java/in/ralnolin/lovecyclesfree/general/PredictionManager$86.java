/*
 * Fixed list of three short strings kept in the order added; callers can still modify it.
 */
package in.ralnolin.lovecyclesfree.general;

import java.util.ArrayList;

class PredictionManager$86 extends ArrayList {
   final PredictionManager predictionManager;

   PredictionManager$86(PredictionManager manager) {
      this.predictionManager = manager;
      this.add("Cra");
      this.add("Dia");
      this.add("Ins");
   }
}
