/*
 * Fixed list of two short strings kept in the order added; it stays a mutable ArrayList.
 */
package in.ralnolin.lovecyclesfree.general;

import java.util.ArrayList;

class PredictionManager$92 extends ArrayList {
   final PredictionManager predictionManager;

   PredictionManager$92(PredictionManager manager) {
      this.predictionManager = manager;
      this.add("Crn");
      this.add("Str");
   }
}
