/*
 * Holds five raw ArrayLists of predictions: symptoms, moods, short tips, long tips and action
 * tips. The fields are final, but the lists are shared with the caller rather than copied, so
 * their contents can still change.
 */
package in.ralnolin.lovecyclesfree.model;

import java.util.ArrayList;

public class PredictionData
{
  private final ArrayList actionTipPredictionList;
  private final ArrayList longTipPredictionList;
  private final ArrayList moodPredictionList;
  private final ArrayList shortTipPredictionList;
  private final ArrayList symptomPredictionList;

    /**
     * The parameter order (symptom, mood, short tip, long tip, action tip) differs from the field
     * declaration order. All five are raw ArrayLists, so a swap compiles unnoticed.
     */
    public PredictionData(ArrayList symptomPredictionList, ArrayList moodPredictionList, ArrayList shortTipPredictionList, ArrayList longTipPredictionList, ArrayList actionTipPredictionList) {
		this.symptomPredictionList = symptomPredictionList;
		this.moodPredictionList = moodPredictionList;
		this.shortTipPredictionList = shortTipPredictionList;
		this.longTipPredictionList = longTipPredictionList;
        this.actionTipPredictionList = actionTipPredictionList;
    }

	/**
	 * Each getter returns the stored list itself, so changes made through it alter this object's
	 * data.
	 */
	public ArrayList getActionTipPredictionList() {
		return actionTipPredictionList;
	}

	public ArrayList getLongTipPredictionList() {
		return longTipPredictionList;
	}

	public ArrayList getMoodPredictionList() {
		return moodPredictionList;
	}

	public ArrayList getShortTipPredictionList() {
		return shortTipPredictionList;
	}

	public ArrayList getSymptomPredictionList() {
		return symptomPredictionList;
	}

    /**
     * Prints each list through its own toString in constructor-argument order; a null list appears
     * as null.
     */
    public String toString() {
        return "PredictionData{symptomPredictionList=" + this.symptomPredictionList + ", moodPredictionList=" + this.moodPredictionList + ", shortTipPredictionList=" + this.shortTipPredictionList + ", longTipPredictionList=" + this.longTipPredictionList + ", actionTipPredictionList=" + this.actionTipPredictionList + "}";
    }
}
