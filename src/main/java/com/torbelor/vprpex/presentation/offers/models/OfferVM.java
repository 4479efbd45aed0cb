/*
 * Plain mutable holder for an offer's type, image address, title and description. Every field is
 * null until it is set.
 */
package com.torbelor.vprpex.presentation.offers.models;

/**
 * One offer as shown in the offers pager; the image is loaded from imageUrl.
 */
public class OfferVM {
    /**
     * A free-form String, not an enum, so no value is checked here.
     */
    private String type;
    private String imageUrl;
    private String description;
    private String title;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
