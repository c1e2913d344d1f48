/*
 * Mutable holder of a sound's display name and an image string; AllSoundsMain stores an
 * android.resource URI as the image, and the fragments switch on the name to pick a raw sound.
 */
package com.lanvanex.liedetector.fartsounds.truthtracker.Model;

public class FartModel {
    private String fartName;
    private String fartImage;

    public FartModel(String fartName, String fartImage) {
        this.fartName = fartName;
        this.fartImage=fartImage;
    }

    public String getFartName() {
        return fartName;
    }

    public void setFartName(String fartName) {
        this.fartName = fartName;
    }

    public String getFartImage() {
        return fartImage;
    }

    public void setFartImage(String fartImage) {
        this.fartImage = fartImage;
    }
}
