/*
 * Carries one FAQ entry between the list screen and the detail screen: the question text, the
 * answer text and a flag. The fields are packed into a Parcel one by one and rebuilt from it in
 * the same order through CREATOR.
 */
package com.torbelor.vprpex.presentation.faq.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One FAQ entry; channelAtention marks the "Canales de Atención" entry, which shows the contact
 * channels instead of an answer. Parcelable, as FaqDetailActivity reads it with
 * getParcelableExtra.
 */
public class FaqVM implements Parcelable {
    private String question;
    private String answer;
    private boolean channelAtention;

    public FaqVM() {
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isChannelAtention() {
        return channelAtention;
    }

    public void setChannelAtention(boolean channelAtention) {
        this.channelAtention = channelAtention;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes question, then answer, then the flag; the Parcel constructor must read them back
        // in exactly this order, because a Parcel holds no field names.
        dest.writeString(this.question);
        dest.writeString(this.answer);
        // The boolean is stored as byte 1 or 0, and on reading any nonzero byte becomes true.
        dest.writeByte(this.channelAtention ? (byte) 1 : (byte) 0);
    }

    protected FaqVM(Parcel in) {
        this.question = in.readString();
        this.answer = in.readString();
        this.channelAtention = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FaqVM> CREATOR = new Parcelable.Creator<FaqVM>() {
        @Override
        public FaqVM createFromParcel(Parcel source) {
            return new FaqVM(source);
        }

        @Override
        public FaqVM[] newArray(int size) {
            return new FaqVM[size];
        }
    };
}
