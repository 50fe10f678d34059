/*
 * Holds one folder's name, path, cover image path and the images collected under it, which are
 * appended one by one through addImage.
 */
package com.garrolia.dkw.util.photopicker.model;

import java.util.ArrayList;

public class FolderItem {
    public String coverImagePath;
    public ArrayList<ImageItem> images=new ArrayList<>();
    public String name;
    public String path;

    public FolderItem(String name, String path,String coverImagePath) {
        this.name = name;
        this.path = path;
        this.coverImagePath=coverImagePath;
    }
    //获取图片数量
    public String getNumOfImages() {
        // The count is returned as a decimal string, so three added images give "3".
        return String.format("%d", images.size());
    }

    //添加图片
    public void addImage(ImageItem image){
        images.add(image);
    }

    @Override
    public String toString() {
        return "FolderItem{" +
                "coverImagePath='" + coverImagePath + '\'' +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", numOfImages=" + images.size() +
                '}';
    }
}
