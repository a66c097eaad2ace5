/*
 * One-element list holding the text of the tip_long_flow10_set1 string resource.
 */
package in.ralnolin.lovecyclesfree.general;

import android.content.Context;

import in.ralnolin.lovecyclesfree.R;

import java.util.ArrayList;

class PredictionManager$94 extends ArrayList {
   final PredictionManager predictionManager;
   final Context context;

   PredictionManager$94(PredictionManager manager, Context context) {
      this.predictionManager = manager;
      this.context = context;
      // Read once at construction, so the stored text does not follow later locale changes.
      this.add(context.getResources().getString(R.string.tip_long_flow10_set1));
   }
}
