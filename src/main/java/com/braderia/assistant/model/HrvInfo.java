/*
 * Holds nine float measures and five long values, averages a list of such objects, and travels in
 * a Parcel. averageHrvInfo adds up each field over the non-null entries of a list and divides by
 * how many there are, writing the results into a new object through its setters. writeToParcel and
 * the Parcel constructor share one fixed order: the nine floats, then the five longs.
 */
package com.braderia.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class HrvInfo implements Parcelable {
    public static final Creator<HrvInfo> CREATOR = new Creator<HrvInfo>() {
        @NonNull
        @Override
        public HrvInfo createFromParcel(@NonNull Parcel parcel) {
            return new HrvInfo(parcel);
        }

        @NonNull
        @Override
        public HrvInfo[] newArray(int i) {
            return new HrvInfo[i];
        }
    };
    /**
     * The float fields default to 0 like the long fields set to 0 below, so a new HrvInfo reads as
     * all zeros.
     */
    private float SDNN;
    private float RMSSD;
    private float PNN50;
    private float ULF;
    private float VLF;
    private float LF;
    private float HF;
    private float LFHF;
    private float TP;
    private long coorDimension = 0;
    private long embedDimension = 0;
    private long lyapunoExp = 0;
    private long apprEntropy = 0;
    private long joinEntropy = 0;

    /**
     * Leaves every field at 0; averageHrvInfo starts from this and returns it as is when there is
     * nothing to average.
     */
    public HrvInfo() {
    }

    /**
     * Parcel values carry no names, so these reads must follow writeToParcel's order and types
     * exactly; a changed order would put values into the wrong fields.
     */
    protected HrvInfo(@NonNull Parcel parcel) {
        SDNN = parcel.readFloat();
        RMSSD = parcel.readFloat();
        PNN50 = parcel.readFloat();
        ULF = parcel.readFloat();
        VLF = parcel.readFloat();
        LF = parcel.readFloat();
        HF = parcel.readFloat();
        LFHF = parcel.readFloat();
        TP = parcel.readFloat();
        coorDimension = parcel.readLong();
        embedDimension = parcel.readLong();
        lyapunoExp = parcel.readLong();
        apprEntropy = parcel.readLong();
        joinEntropy = parcel.readLong();
    }

    /**
     * Returns a new object and leaves the entries unchanged. A null list fails at list.size() with
     * NullPointerException.
     */
    public static HrvInfo averageHrvInfo(List<HrvInfo> list) {
        HrvInfo hrvInfo = new HrvInfo();
        float SDNN = 0;
        float RMSSD = 0;
        float PNN50 = 0;
        float ULF = 0;
        float VLF = 0;
        float LF = 0;
        float HF = 0;
        float LFHF = 0;
        float TP = 0;
        // The long fields are summed in float, which holds whole numbers exactly only up to
        // 16,777,216; larger sums are rounded.
        float coorDimension = 0;
        float embedDimension = 0;
        float lyapunoExp = 0;
        float apprEntropy = 0;
        float joinEntropy = 0;
        // count leaves out null entries, which add nothing to the sums. For example, values 4 and 6
        // plus one null give 10 / 2 = 5; a list of nulls alone gives all zeros.
        int count = list.size() - Collections.frequency(list, null);

        // With count 0, from an empty list or one holding only nulls, nothing is divided and the
        // zeros of the new object are returned; dividing 0f by 0 would give NaN.
        if (count > 0) {
            for (HrvInfo bean : list) {
                // Skips the same null entries that count left out, so the sums and the divisor
                // agree.
                if (null != bean) {
                    SDNN += bean.getSDNN();
                    RMSSD += bean.getRMSSD();
                    PNN50 += bean.getPNN50();
                    ULF += bean.getULF();
                    VLF += bean.getVLF();
                    LF += bean.getLF();
                    HF += bean.getHF();
                    LFHF += bean.getLFHF();
                    TP += bean.getTP();
                    coorDimension += bean.getCoorDimension();
                    embedDimension += bean.getEmbedDimension();
                    lyapunoExp += bean.getLyapunoExp();
                    apprEntropy += bean.getApprEntropy();
                    joinEntropy += bean.getJoinEntropy();
                }
            }

            hrvInfo.setSDNN(SDNN / count);
            hrvInfo.setRMSSD(RMSSD / count);
            hrvInfo.setPNN50(PNN50 / count);
            hrvInfo.setULF(ULF / count);
            hrvInfo.setVLF(VLF / count);
            hrvInfo.setLF(LF / count);
            hrvInfo.setHF(HF / count);
            hrvInfo.setLFHF(LFHF / count);
            hrvInfo.setTP(TP / count);

            // Casting to long truncates toward zero: values 3 and 4 average to 3.5 and store 3;
            // values -3 and -4 give -3.5 and store -3.
            hrvInfo.setCoorDimension((long) (coorDimension / count));
            hrvInfo.setEmbedDimension((long) (embedDimension / count));
            hrvInfo.setLyapunoExp((long) (lyapunoExp / count));
            hrvInfo.setApprEntropy((long) (apprEntropy / count));
            hrvInfo.setJoinEntropy((long) (joinEntropy / count));
        }
        return hrvInfo;
    }

    public float getSDNN() {
        return SDNN;
    }

    public void setSDNN(float SDNN) {
        this.SDNN = SDNN;
    }

    public float getRMSSD() {
        return RMSSD;
    }

    public void setRMSSD(float RMSSD) {
        this.RMSSD = RMSSD;
    }

    public float getPNN50() {
        return PNN50;
    }

    public void setPNN50(float PNN50) {
        this.PNN50 = PNN50;
    }

    public float getULF() {
        return ULF;
    }

    public void setULF(float ULF) {
        this.ULF = ULF;
    }

    public float getVLF() {
        return VLF;
    }

    public void setVLF(float VLF) {
        this.VLF = VLF;
    }

    public float getLF() {
        return LF;
    }

    public void setLF(float LF) {
        this.LF = LF;
    }

    public float getHF() {
        return HF;
    }

    public void setHF(float HF) {
        this.HF = HF;
    }

    public float getLFHF() {
        return LFHF;
    }

    public void setLFHF(float LFHF) {
        this.LFHF = LFHF;
    }

    public float getTP() {
        return TP;
    }

    public void setTP(float TP) {
        this.TP = TP;
    }

    public long getCoorDimension() {
        return coorDimension;
    }

    public void setCoorDimension(long coorDimension) {
        this.coorDimension = coorDimension;
    }

    public long getEmbedDimension() {
        return embedDimension;
    }

    public void setEmbedDimension(long embedDimension) {
        this.embedDimension = embedDimension;
    }

    public long getLyapunoExp() {
        return lyapunoExp;
    }

    public void setLyapunoExp(long lyapunoExp) {
        this.lyapunoExp = lyapunoExp;
    }

    public long getApprEntropy() {
        return apprEntropy;
    }

    public void setApprEntropy(long apprEntropy) {
        this.apprEntropy = apprEntropy;
    }

    public long getJoinEntropy() {
        return joinEntropy;
    }

    public void setJoinEntropy(long joinEntropy) {
        this.joinEntropy = joinEntropy;
    }

    /**
     * Writes in the order the Parcel constructor reads: the floats first, then the longs.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(SDNN);
        parcel.writeFloat(RMSSD);
        parcel.writeFloat(PNN50);
        parcel.writeFloat(ULF);
        parcel.writeFloat(VLF);
        parcel.writeFloat(LF);
        parcel.writeFloat(HF);
        parcel.writeFloat(LFHF);
        parcel.writeFloat(TP);
        parcel.writeLong(coorDimension);
        parcel.writeLong(embedDimension);
        parcel.writeLong(lyapunoExp);
        parcel.writeLong(apprEntropy);
        parcel.writeLong(joinEntropy);
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }
}
