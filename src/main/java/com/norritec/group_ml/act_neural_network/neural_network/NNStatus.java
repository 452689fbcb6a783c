/*
 * Holds one training snapshot (epoch count, error and elapsed seconds), turns it into display
 * text, and carries it through a Parcel.
 */
package com.norritec.group_ml.act_neural_network.neural_network;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.norritec.logisticregressionplayground.R;

import java.util.Locale;

/**
 * current training status
 */
public class NNStatus implements Parcelable {
    public int epoch;
    public double error;
    /**
     * Only the Parcel constructor sets this; a status built from epoch and error starts at 0.
     */
    public long elapsedSeconds;


    /**
     * constructor with info
     * @param epoch iterations
     * @param error error value
     */
    public NNStatus(int epoch, double error) {
        this.epoch = epoch;
        this.error = error;
    }

    private String formatError() {
        // Errors below 0.0001 use scientific notation so small values keep four significant
        // digits: 0.00005 prints as 5.0000e-05, while 0.25 prints as 0.2500.
        if (this.error < 0.0001) {
            return String.format(Locale.getDefault(), "%.4e", error);
        } else {
            return String.format(Locale.getDefault(), "%.4f", error);
        }
    }

    public String formatElapsed() {
        long hour, minute, second;
        // Splits total seconds into h:mm:ss; 3725 seconds gives 1 hour, 2 minutes and 5 seconds,
        // shown as " 1:02:05" because the hour is space-padded to two places.
        hour = this.elapsedSeconds / 3600;
        minute = (elapsedSeconds / 60) % 60;
        second = this.elapsedSeconds % 60;
        return String.format(Locale.getDefault(), "%2d:%02d:%02d", hour, minute, second);
    }


    public String describe(Context context) {
        String st;
        st = context.getString(R.string.epoch) + ":" + epoch;
        st += ", ";
        st += context.getString(R.string.error) + ":" + formatError();
        return st;
    }


    //******* Parcelable *******
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor.
        dest.writeInt(epoch);
        dest.writeDouble(error);
        dest.writeLong(elapsedSeconds);
    }


    public static final Creator<NNStatus> CREATOR = new Creator<NNStatus>() {
        @Override
        public NNStatus createFromParcel(Parcel source) {
            return new NNStatus(source);
        }

        @Override
        public NNStatus[] newArray(int size) {
            return new NNStatus[size];
        }
    };

    public NNStatus(Parcel in) {
        this.epoch = in.readInt();
        this.error = in.readDouble();
        this.elapsedSeconds = in.readLong();
    }

}
