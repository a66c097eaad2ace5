/*
 * Fixed list of three short strings kept in the order added; callers can still modify it.
 */
package in.ralnolin.lovecyclesfree.general;

import java.util.ArrayList;

class PredictionManager$72 extends ArrayList {
   final PredictionManager predictionManager;

   PredictionManager$72(PredictionManager manager) {
      this.predictionManager = manager;
      this.add("Blu");
      this.add("Sle");
      this.add("Str");
   }
}
