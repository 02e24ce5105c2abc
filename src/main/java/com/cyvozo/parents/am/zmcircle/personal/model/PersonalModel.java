/*
 * Groups three parts of a profile response: sign-in state, credit points and personal info, each
 * bound to its JSON key. The two nested bean classes are inner rather than static, so each
 * instance keeps a reference to an enclosing PersonalModel.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalModel implements Serializable {

    @SerializedName("signInVo")
    private SignInVoBean signInVo;
    @SerializedName("creditVo")
    private CreditVoBean creditVo;
    @SerializedName("personInfo")
    private PersonalInfo personInfo;

    public SignInVoBean getSignInVo() {
        return signInVo;
    }

    public CreditVoBean getCreditVo() {
        return creditVo;
    }

    public PersonalInfo getPersonInfo() {
        return personInfo;
    }

    @Override
    public String toString() {
        // The printed label is DataBean rather than the class name, which matters when searching
        // logs.
        return "DataBean{" +
                "signInVo=" + signInVo +
                ", creditVo=" + creditVo +
                ", personInfo=" + personInfo +
                '}';
    }

    public class SignInVoBean implements Serializable {

        private int isSignIn;
        private int runningDay;

        public int getIsSignIn() {
            return isSignIn;
        }

        public int getRunningDay() {
            return runningDay;
        }

        @Override
        public String toString() {
            return "SignInVoBean{" +
                    "isSignIn=" + isSignIn +
                    ", runningDay=" + runningDay +
                    '}';
        }
    }


    /**
     * Inner class like SignInVoBean, so it also carries a reference to its enclosing
     * PersonalModel. points defaults to 0 when the key is absent.
     */
    public class CreditVoBean implements Serializable {

        @SerializedName("points")
        private int points;

        public int getPoints() {
            return points;
        }

        @Override
        public String toString() {
            return "CreditVoBean{" +
                    "points=" + points +
                    '}';
        }


    }
}
