package com.bravonia.helpers;

/**
 * MessageFormat patterns of the streaming media addresses; {0} takes the media id. Also the body
 * of the cloud's discovery call.
 */
public class StreamingPatterns {
    private String images;
    private String icons;
    private String sounds;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getIcons() {
        return icons;
    }

    public void setIcons(String icons) {
        this.icons = icons;
    }

    public String getSounds() {
        return sounds;
    }

    public void setSounds(String sounds) {
        this.sounds = sounds;
    }
}
