package in.ralnolin.lovecyclesfree.model.metadata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable Gson-mapped ad settings holding a trigger offset, a trigger frequency and a minimum
 * cycle count, with getters for the offset and frequency.
 */
public class AdsMetaData implements Serializable {

  private static final long serialVersionUID = 6345166161548794612L;

  @SerializedName("trigger_offset") private int triggerOffset;
  @SerializedName("trigger_frequency") private int triggerFrequency;
  @SerializedName("min_cycles") private int minCycles;

  public int getTriggerFrequency() {
    return triggerFrequency;
  }

  public int getTriggerOffset() {
    return triggerOffset;
  }
}
