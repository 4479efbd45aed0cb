/*
 * Carries one offer's title, description, image URL and type as strings set and read without
 * checks.
 */
package com.torbelor.vprpex.domain.entities;

/**
 * An offer with its title, description, image URL and type.
 */
public class OfferEntity {
    private String title;
    private String description;
    /**
     * The URL is stored as given; nothing here checks it is well formed or reachable.
     */
    private String imageUrl;
    private String type;

    public OfferEntity() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
