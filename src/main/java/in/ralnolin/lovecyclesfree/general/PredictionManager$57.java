/*
 * Fixed list of three short strings kept in the order added; callers can still modify it.
 */
package in.ralnolin.lovecyclesfree.general;

import java.util.ArrayList;

class PredictionManager$57 extends ArrayList {
   final PredictionManager predictionManager;

   PredictionManager$57(PredictionManager manager) {
      this.predictionManager = manager;
      this.add("Irr");
      this.add("Sle");
      this.add("Blu");
   }
}
