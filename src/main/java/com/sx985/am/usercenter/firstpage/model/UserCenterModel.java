/*
 * Serializable Gson model of the user-centre profile: avatar, nickname, profession flag, user
 * type, vocation and an optional nested profession record. Gson fills each field from the JSON key
 * in its annotation, so a Java field can be renamed freely but changing a key breaks the mapping.
 * The nested record reuses the agency list element type from the personal user-info model. Both
 * classes print every field in toString for logging.
 */
package com.sx985.am.usercenter.firstpage.model;

import com.google.gson.annotations.SerializedName;
import com.cyvozo.parents.am.zmcircle.personal.model.UserInfoTypeModel;

import java.io.Serializable;
import java.util.List;

public class UserCenterModel implements Serializable {

  @SerializedName("avatar")
  private String mAvatarUrl;

  @SerializedName("nickName")
  private String mNickName;

  /**
   * Boxed Boolean, so an absent "hasProfession" key leaves null rather than false; unboxing it
   * without a null check throws.
   */
  @SerializedName("hasProfession")
  private Boolean mProfession;

  @SerializedName("professionVo")
  private TeacherInfoVO mTeacherInfoVO;

  /**
   * Primitive int, so a missing "userType" key leaves 0, which looks the same as a real 0.
   */
  @SerializedName("userType")
  private int mUserType;

  @SerializedName("vocation")
  private String mVocation;

  public Boolean getProfession() {
    return mProfession;
  }

  public void setProfession(Boolean profession) {
    mProfession = profession;
  }

  public TeacherInfoVO getTeacherInfoVO() {
    return mTeacherInfoVO;
  }

  public void setTeacherInfoVO(TeacherInfoVO teacherInfoVO) {
    mTeacherInfoVO = teacherInfoVO;
  }

  public int getUserType() {
    return mUserType;
  }

  public void setUserType(int userType) {
    mUserType = userType;
  }

  public String getAvatarUrl() {
    return mAvatarUrl;
  }

  public void setAvatarUrl(String avatarUrl) {
    mAvatarUrl = avatarUrl;
  }

  public String getNickName() {
    return mNickName;
  }

  public void setNickName(String mNickName) {
    this.mNickName = mNickName;
  }

  public String getVocation() {
    return mVocation;
  }

  public void setVocation(String mVocation) {
    this.mVocation = mVocation;
  }

  @Override
  public String toString() {
    // String fields are wrapped in single quotes while numbers and Booleans are not, so a null
    // string prints as 'null'.
    return "UserCenterModel{"
        + "mAvatarUrl='"
        + mAvatarUrl
        + '\''
        + ", mNickName='"
        + mNickName
        + '\''
        + ", mProfession="
        + mProfession
        + ", mTeacherInfoVO="
        + mTeacherInfoVO
        + ", mUserType="
        + mUserType
        + ", mVocation='"
        + mVocation
        + '\''
        + '}';
  }

  /**
   * Profession record read from "professionVo". Its four plain fields carry no SerializedName, so
   * Gson maps them by their own field names; the agency list maps from "agencyVOList". It is an
   * inner class, so each instance is tied to an enclosing UserCenterModel.
   */
  public class TeacherInfoVO {
    private int code;
    private String color;
    private String icon;
    private String profession;

    public int getCode() {
      return code;
    }

    public void setCode(int code) {
      this.code = code;
    }

    public String getColor() {
      return color;
    }

    public void setColor(String color) {
      this.color = color;
    }

    public String getIcon() {
      return icon;
    }

    public void setIcon(String icon) {
      this.icon = icon;
    }

    public String getProfession() {
      return profession;
    }

    public void setProfession(String profession) {
      this.profession = profession;
    }

    @SerializedName("agencyVOList")
    private List<UserInfoTypeModel.ProfessionVoBean.AgencyVOListBean> mAgencyVOList;

    public List<UserInfoTypeModel.ProfessionVoBean.AgencyVOListBean> getAgencyVOList() {
      return mAgencyVOList;
    }

    public void setAgencyVOList(
        List<UserInfoTypeModel.ProfessionVoBean.AgencyVOListBean> agencyVOList) {
      mAgencyVOList = agencyVOList;
    }

    @Override
    public String toString() {
      return "TeacherInfoVO{"
          + "code="
          + code
          + ", color='"
          + color
          + '\''
          + ", icon='"
          + icon
          + '\''
          + ", profession='"
          + profession
          + '\''
          + ", mAgencyVOList="
          + mAgencyVOList
          + '}';
    }
  }
}
