package com.torveren.crazyidiom.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One level: the idiom to guess (its answer), the picture in the assets, its reading and
 * explanation, and the characters offered to the player. Intents and fragment arguments carry it.
 */
public class LevelData implements Parcelable {
    public int number;
    public String answer;
    public String image;
    public String pinyin;
    public String explanation;
    public String from;
    public int solved;
    public int unlocked;
    public String candidates;

    /**
     * unlocked and candidates stay 0 and null until set separately.
     */
    public LevelData(int number, String answer, String image, String pinyin, String explanation, String from,
                     int solved) {
        this.number = number;
        this.answer = answer;
        this.image = image;
        this.pinyin = pinyin;
        this.explanation = explanation;
        this.from = from;
        this.solved = solved;
    }

    /**
     * The candidates arrive as one string and are stored unparsed.
     */
    public void setOptions(String candidates) {
        this.candidates = candidates;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(number);
        dest.writeString(answer);
        dest.writeString(image);
        dest.writeString(pinyin);
        dest.writeString(explanation);
        dest.writeString(from);
        dest.writeInt(solved);
        dest.writeInt(unlocked);
        dest.writeString(candidates);
    }

    public static final Creator<LevelData> CREATOR = new Creator<LevelData>() {
        @Override
        public LevelData createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads follow the write order.
            LevelData level = new LevelData(in.readInt(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readInt());
            level.unlocked = in.readInt();
            level.candidates = in.readString();
            return level;
        }

        @Override
        public LevelData[] newArray(int size) {
            return new LevelData[size];
        }
    };
}
