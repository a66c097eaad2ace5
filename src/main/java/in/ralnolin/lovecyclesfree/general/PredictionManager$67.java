/*
 * Fixed list of three short strings kept in the order added; callers can still modify it.
 */
package in.ralnolin.lovecyclesfree.general;

import java.util.ArrayList;

class PredictionManager$67 extends ArrayList {
   final PredictionManager predictionManager;

   PredictionManager$67(PredictionManager manager) {
      this.predictionManager = manager;
      this.add("Irr");
      this.add("Exc");
      this.add("For");
   }
}
