/*
 * Keeps picker folder state in static fields shared across the app: each added folder goes into an
 * ordered list and a path-keyed map, alongside a separately set current folder and position.
 */
package com.garrolia.dkw.util.photopicker.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderHolder {
    public static final List<FolderItem> folders = new ArrayList<>();
    public static final Map<String,FolderItem> foldersByPath = new HashMap<>();
    public static FolderItem currentFolder = null;
    public static int currentPosition = 0;


    public static FolderItem getCurrentFolder() {
        return currentFolder;
    }
    //根据路径获取文件夹
    public static FolderItem getFolderByPath(String path) {
        // Returns null when no folder was registered under this path.
        return foldersByPath.containsKey(path) ? foldersByPath.get(path) : null;
    }

    public static void addFolder(FolderItem folderItem) {
        folders.add(folderItem);
        // A second folder with the same path stays in the list but replaces the first one in the
        // map.
        foldersByPath.put(folderItem.path, folderItem);
    }
    public static void setCurrentFolder(FolderItem currentFolder, int currentPosition) {
        FolderHolder.currentFolder = currentFolder;
        FolderHolder.currentPosition = currentPosition;
    }
    public static void clearFolders() {
        folders.clear();
        foldersByPath.clear();
    }

}
