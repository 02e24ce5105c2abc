/*
 * Maps a question-and-answer JSON payload through Gson key names. The root holds
 * questionAnswerPageVO, whose list holds questions, each with an id, title, picture list and
 * answers. Each answer carries an id, creation time, help count, like flag and text. The three
 * nested types are non-static inner classes, so each instance is tied to an enclosing outer
 * object.
 */
package com.sx985.am.homeexperts.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpertsQAModel {
    @SerializedName("questionAnswerPageVO")
    private QuestionAnswerPageVO mQuestionAnswerPageVO;

    public QuestionAnswerPageVO getQuestionAnswerPageVO() {
        return mQuestionAnswerPageVO;
    }

    public class QuestionAnswerPageVO {
        @SerializedName("list")
        private List<DataList> mList;

        public List<DataList> getList() {
            return mList;
        }
    }

    public class DataList {
        @SerializedName("answerList")
        private List<AnswerList> mAnswerList;
        /**
         * Package-private unlike its siblings, so code in this package can read it directly as
         * well as through getPicsList.
         */
        @SerializedName("pics")
        List<String> mPicsList;
        @SerializedName("questionId")
        private Integer mQuestionId;
        @SerializedName("title")
        private String mTitle;

        public List<AnswerList> getAnswerList() {
            return mAnswerList;
        }
public List<String>getPicsList(){
    return mPicsList;
}
        public Integer getQuestionId() {
            return mQuestionId;
        }

        public String getTitle() {
            return mTitle;
        }
    }

    public class AnswerList {
        @SerializedName("answerId")
        private Long mAnswerId;
        /**
         * Mapped from the lower-case key createtime, so the JSON name must match that spelling
         * exactly.
         */
        @SerializedName("createtime")
        private Long mCreatetime;
        @SerializedName("helpCount")
        private Long mHelpCount;
        @SerializedName("isLiked")
        private int mIsLiked;

        public Long getAnswerId() {
            return mAnswerId;
        }

        public Long getCreatetime() {
            return mCreatetime;
        }

        public Long getHelpCount() {
            return mHelpCount;
        }

        public void setHelpCount(Long helpCount) {
            mHelpCount = helpCount;
        }

        public String getText() {
            return mText;
        }
public int getIsLiked() {
    return mIsLiked;
}
        public void setIsLiked(int mIsLiked) {
            this.mIsLiked = mIsLiked;
        }

        @SerializedName("text")
        private String mText;


    }
}
