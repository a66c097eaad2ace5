package in.ralnolin.lovecyclesfree.model.onlineconsultation;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

/**
 * Card text model with a header, a description and an image URL, none of them mapped to serialized
 * names; only header and description have getters.
 */
public class ConsultationPinnedCard implements IDataModel {

  private static final long serialVersionUID = -8229878164605470096L;

  private String mHeaderText;
  private String mDesc;
  private String mImageUrl;

  public String getDesc() {
    return mDesc;
  }

  public String getHeaderText() {
    return mHeaderText;
  }
}
