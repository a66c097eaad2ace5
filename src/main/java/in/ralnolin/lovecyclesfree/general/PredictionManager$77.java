/*
 * Fixed list of two short strings kept in the order added; it stays a mutable ArrayList.
 */
package in.ralnolin.lovecyclesfree.general;

import java.util.ArrayList;

class PredictionManager$77 extends ArrayList {
   final PredictionManager predictionManager;

   PredictionManager$77(PredictionManager manager) {
      this.predictionManager = manager;
      this.add("Cal");
      this.add("Sle");
   }
}
