/*
 * Hands out colours from a fixed set of eleven ARGB values, spreading use evenly by counting how
 * often each one has been returned. nextColor draws random candidates and increments the count of
 * the colour it picks.
 */
package com.garrolia.dkw.activity.creditcenter.radarview.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * 随机获取颜色
 */

public class ColorPicker {
    private HashMap<Integer, Integer> colorIndex;
    private HashMap<Integer, Integer> colorCounts;

    public ColorPicker() {
        colorIndex = new HashMap<>();
        colorCounts = new HashMap<>();
        colorCounts.put(0xffe84e40, 0);
        colorCounts.put(0xffab47bc, 0);
        colorCounts.put(0xff7e57c2, 0);
        colorCounts.put(0xff738ffe, 0);
        colorCounts.put(0xff29b6f6, 0);
        colorCounts.put(0xff26c6da, 0);
        colorCounts.put(0xff9ccc65, 0);
        colorCounts.put(0xffd4e157, 0);
        colorCounts.put(0xffffca28, 0);
        colorCounts.put(0xffff7043, 0);
        colorCounts.put(0xff8d6e63, 0);
    }

    public int nextColor() {
        ArrayList<Integer> indexs = new ArrayList<>(colorCounts.keySet());
        int index;
        int colorChecker = 0;
        int checkCount = 0;
        // 优先选用次数最少的颜色，多次未命中后放宽要求
        do {
            index = indexs.get(new Random().nextInt(indexs.size()));
            checkCount++;
            // After more tries than there are colours, each further miss raises the allowed count
            // by one. For example, once all eleven colours have count 1, the first eleven draws
            // are rejected and the twelfth accepts any colour.
            if (checkCount > indexs.size())
                colorChecker++;
        } while (colorCounts.get(index) > colorChecker);
        colorCounts.put(index, colorCounts.get(index) + 1);
        return index;
    }
}
