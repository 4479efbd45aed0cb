/*
 * Gson fills both fields by reflection. The getters return the strings as received, leaving
 * decryption to the caller, and a missing key reads as null.
 */
package com.torbelor.vprpex.data.model.response.data;

import com.google.gson.annotations.SerializedName;

/**
 * A question and its answer from Home/GetFrequentQuestions, both encrypted.
 */
public class FaqResultData {
    @SerializedName("Question")
    private String question;
    @SerializedName("Answer")
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
