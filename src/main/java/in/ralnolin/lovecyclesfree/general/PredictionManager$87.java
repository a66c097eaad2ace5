/*
 * Fixed list of two short strings kept in the order added; it stays a mutable ArrayList.
 */
package in.ralnolin.lovecyclesfree.general;

import java.util.ArrayList;

class PredictionManager$87 extends ArrayList {
   final PredictionManager predictionManager;

   PredictionManager$87(PredictionManager manager) {
      this.predictionManager = manager;
      this.add("Crn");
      this.add("Irr");
   }
}
