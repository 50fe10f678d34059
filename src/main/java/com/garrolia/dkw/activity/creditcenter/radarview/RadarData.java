package com.garrolia.dkw.activity.creditcenter.radarview;

import java.util.ArrayList;
import java.util.List;

/**
 * Values of a radar chart (0-10, one per vertex), how they are labelled and the state of the
 * animations that AnimeUtil runs on them.
 */
public class RadarData {
    private final List<Float> values;
    private boolean valueTextEnable;
    private int valueTextColor;
    private float valueTextSize;
    private float lineWidth;
    private float backgroundScale = 1f;
    private int breathingValue;
    private boolean firstBreath;
    private int currentStep;
    public boolean breathing;

    public RadarData(List<Float> values) {
        this.values = new ArrayList<>(values);
    }

    public List<Float> getValues() {
        return values;
    }

    /**
     * Replaces the values in place, so a running animation draws the new ones.
     */
    public void setValue(List<Float> newValues) {
        values.clear();
        values.addAll(newValues);
    }

    public boolean isValueTextEnable() {
        return valueTextEnable;
    }

    public void setValueTextEnable(boolean valueTextEnable) {
        this.valueTextEnable = valueTextEnable;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getBackgroundScale() {
        return backgroundScale;
    }

    public void setBackgroundScale(float backgroundScale) {
        this.backgroundScale = backgroundScale;
    }

    public int getBreathingValue() {
        return breathingValue;
    }

    public void setBreathingValue(int breathingValue) {
        this.breathingValue = breathingValue;
    }

    public boolean isFirstBreath() {
        return firstBreath;
    }

    public void setFirstBreath(boolean firstBreath) {
        this.firstBreath = firstBreath;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }
}
