/*
 * Bottom navigation icon with its title, link, selected and unselected images and state. Its
 * ordering by iconPosition lets a list of icons be sorted into display order.
 */
package com.garrolia.dkw.entity;

public class BottomIcon implements Comparable<BottomIcon> {

    //标题名称
    public String iconName;
    //位置
    public int iconPosition;
    //链接
    public String linkUrl;
    //未选中图标
    public String preIconImg;
    //选中图标
    public String aftIconImg;
    //前置名称
    public int preIconName;
    //状态
    public int state;

    /**
     * Compares by iconPosition alone, so two icons at the same position compare equal; for
     * positions 3 and 1 it returns 1, and an ascending sort puts the icon at 1 first.
     */
    @Override
    public int compareTo(BottomIcon o) {
        if (this.iconPosition > o.iconPosition) {
            return 1;
        } else if (this.iconPosition == o.iconPosition) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public String toString() {
        return "BottomIcon{" +
                "iconName='" + iconName + '\'' +
                ", iconPosition=" + iconPosition +
                ", linkUrl='" + linkUrl + '\'' +
                ", preIconImg='" + preIconImg + '\'' +
                ", aftIconImg='" + aftIconImg + '\'' +
                ", preIconName=" + preIconName +
                ", state=" + state +
                '}';
    }
}
