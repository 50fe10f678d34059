/*
 * Tracks picker selection in static state: selected images and selected paths are kept in two
 * independent lists.
 */
package com.garrolia.dkw.util.photopicker.model;

import java.util.ArrayList;

public class SelectionHolder {

    public static final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    public static final ArrayList<String> selectedPaths = new ArrayList<>();
    public static boolean selectionEnabled;
    // placeholder entry standing for the camera tile
    public static final ImageItem cameraItem = new ImageItem("", "/CAMERA/CAMERA", 0);

    public static void clearSelectedImages() {
        // Only the image list is emptied; selected paths remain.
        selectedImages.clear();
    }

    public static void addSelectedImage(ImageItem image) {
        selectedImages.add(image);
    }

    public static boolean isPathSelected(String path) {
        return selectedPaths.contains(path);
    }

    public static void togglePath(String path) {
        // A path that is already selected is removed on the next toggle, so repeated calls
        // alternate its state.
        if (selectedPaths.contains(path))
            selectedPaths.remove(path);
        else
            selectedPaths.add(path);
    }

}
