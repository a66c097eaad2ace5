/*
 * Fixed list of two short strings kept in the order added; it stays a mutable ArrayList.
 */
package in.ralnolin.lovecyclesfree.general;

import java.util.ArrayList;

class PredictionManager$76 extends ArrayList {
   final PredictionManager predictionManager;

   PredictionManager$76(PredictionManager manager) {
      this.predictionManager = manager;
      this.add("Itc");
      this.add("Spo");
   }
}
